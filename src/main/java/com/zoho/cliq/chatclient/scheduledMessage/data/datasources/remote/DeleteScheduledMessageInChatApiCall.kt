/*
 * Sends a delete request for the scheduled messages of one chat, addressed only by chatId, and
 * wraps the reply in an APIResult with a Unit success value. Apart from the endpoint, the steps
 * match the single-message delete: build the URL, call the shared Retrofit service with the zuid,
 * then map the response status.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageService

suspend fun deleteScheduledMessageInChatApiCall(
    cliqUser: CliqUser,
    chatId: String
): APIResult<Unit?, Error> {
    val scheduledMessageService: ScheduledMessageService = RetrofitBuilder.scheduledMessageService
    // Only chatId goes to this endpoint builder, whereas the single-message delete also passes a
    // message id.
    val url = URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.deleteScheduledMessagesInChat(chatId)
    val response =
        scheduledMessageService.deleteScheduledMessagesInChat(url,
            cliqUser.zuid
        )
    // The code and headers are kept in both branches, so callers can inspect the status whatever
    // the outcome.
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        APIResult.error(
            response.code(),
            if (Error::class.java == String::class.java) {
                response.errorBody()
                    ?.charStream()?.readText() as Error
            } else RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()
                    ?.readText(), Error::class.java
            ),
            null,
            response.headers()
        )
    }
}
