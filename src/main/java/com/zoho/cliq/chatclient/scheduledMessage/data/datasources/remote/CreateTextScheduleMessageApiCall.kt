/*
 * Asks the server to create a scheduled text message in one chat and wraps the reply in an
 * APIResult. The suspend function builds the full URL, then sends the request body and the user's
 * zuid through the shared Retrofit scheduledMessageService. It maps the Retrofit response to a
 * success or error result, keeping the status code and headers in both cases.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessageResponse
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageService

suspend fun createTextScheduleMessageApiCall(
    cliqUser: CliqUser,
    chatId: String,
    remote: CreateScheduleMessageRemote
): APIResult<ScheduledMessageResponse?, Error> {
    val scheduledMessageService: ScheduledMessageService = RetrofitBuilder.scheduledMessageService
    // The user's base network URL is joined with an endpoint path built from chatId, so the target
    // chat is carried in the URL rather than in the request body.
    val url = URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.createScheduledMessage(chatId)
    val response = scheduledMessageService.createScheduledMessage(
        url,
        cliqUser.zuid,
        remote
    )
    // Retrofit counts only 2xx codes as successful; even then the body may be null, which the
    // nullable result type allows.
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
