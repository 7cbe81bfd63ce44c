package com.zoho.cliq.chatclient.search.data.datasources.remote.services

import com.zoho.cliq.chatclient.search.data.datasources.remote.responses.HashTagsResponse
import com.zoho.cliq.chatclient.search.data.datasources.remote.responses.MessageSearchResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

/**
 * Retrofit service interface for global search operations.
 */
interface GlobalSearchService {

    /**
     * Fetches hashtags from the server.
     */
    @GET
    suspend fun getHashTags(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<HashTagsResponse>

    /**
     * Fetches global search results from the server.
     */
    @GET
    suspend fun getGlobalSearch(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ResponseBody>

    /**
     * Fetches message search results from the server.
     */
    @GET
    suspend fun getMessages(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<MessageSearchResponse>
}
