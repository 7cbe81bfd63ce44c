/*
 * Builds the icon zip URL from the version and fetches it through the Retrofit service. A null
 * version appears in the URL as the text null.
 */
package com.zoho.cliq.chatclient.botVoiceAlert

import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import okhttp3.ResponseBody
import retrofit2.Response

class BotVoiceAlertRepository {
    suspend fun downloadBotVoiceAlertIcons(iconVersion: String?): Response<ResponseBody> {
        val botAlertIcons = "https://static.cdn.example/chat/source/officechat/clientdependencies/cliq-custom-icons-$iconVersion.zip"
        return RetrofitBuilder.botVoiceAlertService.downloadBotVoiceAlertIcons(botAlertIcons)
    }
}
