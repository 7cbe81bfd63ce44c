/*
 * Retrofit service that sends a GET to a URL built by the caller, with the user's zuid in a
 * header, and returns the raw response.
 */
package com.zoho.cliq.chatclient.threads.service

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ThreadsService {

    @GET
    suspend fun fetchFollowers (
        @Url url :String,
        @Header("X-Internal-Cliq-Zuid") zuid : String
    ) : Response<Any>

}
