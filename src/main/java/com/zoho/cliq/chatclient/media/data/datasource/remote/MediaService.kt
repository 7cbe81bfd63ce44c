/*
 * Retrofit interface that sends a GET to a caller-supplied full URL with a zuid header and returns
 * the unparsed response body.
 */
package com.zoho.cliq.chatclient.media.data.datasource.remote

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface MediaService {
    // Downloading the content from the url
    @GET
    suspend fun getMedia(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
    ): Response<ResponseBody>
}
