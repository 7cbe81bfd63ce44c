/*
 * Declares a Retrofit POST that sends one DownloadLog as the JSON body to a full URL given on each
 * call, with the zuid in a header.
 */
package com.zoho.cliq.chatclient.utils.download

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface DownloadService {

    @POST
    suspend fun sendDownloadLog(
        @Url baseUrl: String,
        @Header("X-Internal-Cliq-Zuid") zuid:String,
        @Body downloadLog: DownloadLog
    ):Response<Any>
}
