/*
 * Retrofit interface with two suspend HTTP calls to a caller-supplied URL, each sending zuid in
 * the X-Internal-Cliq-Zuid header.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface ClientManagerService {

    /**
     * Because the call returns Response, a non-2xx reply does not throw, so callers must check the
     * status themselves.
     */
    @GET
    suspend fun getClientSync(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<String>

    /**
     * The map is sent as the body through the configured converter, and the reply comes back as an
     * unparsed ResponseBody.
     */
    @PUT
    suspend fun updateExternalPolicy(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Body body: Map<String, Boolean>
    ): Response<ResponseBody>
}
