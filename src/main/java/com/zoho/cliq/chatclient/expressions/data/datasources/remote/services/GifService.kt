/*
 * Declares a Retrofit GET for GIFs at a caller-built URL, sending the zuid header; unlike the
 * other services here, it is not a suspend function.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.remote.services

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.GifResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface GifService {
    @GET
    fun getGifs(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String
    ): Response<GifResponse>
}
