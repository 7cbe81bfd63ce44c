/*
 * A Retrofit GET that takes a full URL on each call. Streaming lets the zip body be read without
 * buffering the whole of it.
 */
package com.zoho.cliq.chatclient.botVoiceAlert

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BotVoiceAlertService {
    @GET
    @Streaming
    suspend fun downloadBotVoiceAlertIcons(@Url baseUrl : String?): Response<ResponseBody>
}
