/*
 * Declares a Retrofit call that sends a GET to whatever URL the caller passes and puts the user's
 * ZUID in a header.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.remote.retrofit

import com.zoho.cliq.chatclient.probablepresence.data.model.ProbablePresenceResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface ProbablePresenceService {
    @GET
    suspend fun getProbablePresences(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<ProbablePresenceResponse>
}
