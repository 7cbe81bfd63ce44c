/*
 * Requests the user's scheduled messages without a chat id, putting a limit and an optional sync
 * token into the URL, and returns the decoded ScheduledMessagesInChatResponse inside an APIResult.
 * Like the other calls here, it uses the shared Retrofit service and Gson and turns non-2xx
 * replies into an error result.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessagesInChatResponse
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageService

suspend fun fetchAllScheduledMessagesApiCall(
    cliqUser: CliqUser,
    limit: Int,
    syncToken: String? = null
): APIResult<ScheduledMessagesInChatResponse?, Error> {
    val scheduledMessageService: ScheduledMessageService = RetrofitBuilder.scheduledMessageService
    // syncToken defaults to null, so callers may leave it out; limit is passed through unchecked,
    // so a zero or negative value reaches the endpoint builder as is.
    val url = URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.getAllScheduledMessages(limit, syncToken = syncToken)
    val response = scheduledMessageService.getAllScheduledMessages(url, cliqUser.zuid)
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // The error body text is converted with the shared Gson; if that text is not valid JSON,
        // fromJson throws instead of returning an error result.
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
