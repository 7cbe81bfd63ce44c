/*
 * Retrofit endpoint that posts a log upload to a per-call URL, with a user-id header and an
 * encoding header.
 */
package com.zoho.cliq.chatclient.common

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface LogService {
    @POST
    suspend fun uploadLog(
        @Url url: String,
        @Header("X-Internal-Cliq-Zuid") zuid: String,
        @Header("ENCTYPE") encType: String = "multipart/form-data",
        @Body body: RequestBody
    ): Response<ResponseBody>
}
