/*
 * Tells the server to send one scheduled message in a chat immediately and returns the outcome as
 * an APIResult. The URL is the user's network base URL plus the endpoint path built from the chat
 * and scheduled-message IDs, and the request goes through the shared Retrofit service with the
 * user's zuid.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints

suspend fun sendNowScheduledMessage(
    cliqUser: CliqUser,
    chatID: String,
    scheduleMessageID: String):
    APIResult<Unit?, Error>{
    val scheduledMessageService = RetrofitBuilder.scheduledMessageService

    val apiPath = URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.sendNowMessagesInChat(chatID, scheduleMessageID)

    val response = scheduledMessageService.sendScheduleMessageNow(apiPath, cliqUser.zuid )

    // Success means any 2xx status; the body is passed through as it is, with the status code and
    // headers.
    if ((response.isSuccessful)) {
        return APIResult.success(
            response.code(),
            response.body(),
            response.headers()
        )
    } else {
        // On failure the raw error body text is parsed with the shared Gson into Error, and the
        // third argument is left null.
        return APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java),
            null,
            response.headers()
        )
    }
}
