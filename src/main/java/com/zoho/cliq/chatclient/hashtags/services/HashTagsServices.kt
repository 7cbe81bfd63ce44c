/*
 * Retrofit interface for the hashtag and transcript calls. Every method takes the complete request
 * URL through @Url, so callers build the endpoints themselves. Each method suspends and returns
 * the raw Response, so callers can check the status code.
 */
package com.zoho.cliq.chatclient.hashtags.services

import com.zoho.cliq.chatclient.hashtags.HashTagResponse
import com.zoho.cliq.chatclient.hashtags.HashTagsResponse
import com.zoho.cliq.chatclient.hashtags.TranscriptResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface HashTagsServices {
    @GET
    suspend fun getHashTagWithId(
        @Url baseUrl:String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<HashTagResponse>

    @GET
    suspend fun getTagsApi(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<HashTagsResponse>

    @GET
    suspend fun getTagApi(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<HashTagResponse>

    /**
     * Posts with no request body, so every parameter must already be encoded in url.
     */
    @POST
    suspend fun postTagsApi(
        @Url url:String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<String>

    /**
     * Unlike the other calls, this one sends an Authorization header instead of the user-id
     * header.
     */
    @GET
    suspend fun getTranscript(
        @Url baseUrl: String,
        @Header("Authorization") authToken: String
    ): Response<TranscriptResponse>
}
