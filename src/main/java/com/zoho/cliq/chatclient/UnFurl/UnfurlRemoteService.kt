/*
 * Retrofit API that takes a complete URL per call and sends the user's zuid as a header.
 */
package com.zoho.cliq.chatclient.UnFurl

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface UnfurlRemoteService {

    @GET
    suspend fun getLinkPreview(@Url baseUrl: String,@Header("X-Internal-Cliq-Zuid")  zuid: String): Response<UnFurlRemoteResponse>
}
