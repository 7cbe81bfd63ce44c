/*
 * Retrofit endpoint that streams a file from an absolute URL, sending an
 * X-Internal-UnAuthenticated header that defaults to "true".
 */
package com.zoho.cliq.chatclient.utils.animojiutil

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface AnimojiDownloadService {
    @Streaming
    @GET
    fun download(
        @Url url: String,
        @Header("X-Internal-UnAuthenticated") unAuthenticated: String = "true"
    ): Call<ResponseBody>
}
