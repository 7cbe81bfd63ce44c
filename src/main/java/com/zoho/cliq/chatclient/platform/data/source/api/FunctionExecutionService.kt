package com.zoho.cliq.chatclient.platform.data.source.api

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit service interface for executing card actions.
 * Uses a base URL given per request.
 */
interface FunctionExecutionService {

    /**
     * Executes a button click on a card by sending request to the specified base URL.
     *
     * @param baseUrl Full URL to call
     * @param params Query parameters as key-value pairs
     * @param zuid Value of the X-Internal-Cliq-Zuid header
     * @param location Geo location header value
     * @return Response<Any> - raw response
     */
    @POST
    suspend fun executeCardBtnClick(
        @Url baseUrl: String,
        @QueryMap params: Map<String, String>,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("X-Geo-Location") location: String
    ): Response<Any>
}
