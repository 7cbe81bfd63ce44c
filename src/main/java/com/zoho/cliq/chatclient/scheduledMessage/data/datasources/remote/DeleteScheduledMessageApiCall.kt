/*
 * Deletes one scheduled message, named by chatId and scheduleMessageId, and returns an APIResult
 * whose success value is Unit. It follows the same steps as the other calls in this package: build
 * the URL, call the shared Retrofit service with the user's zuid, then map the response status to
 * success or error.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageService

suspend fun deleteScheduledMessageApiCall(
    cliqUser: CliqUser,
    chatId: String,
    scheduleMessageId: String
): APIResult<Unit?, Error> {
    val scheduledMessageService: ScheduledMessageService = RetrofitBuilder.scheduledMessageService
    // Both ids go into the endpoint path built here; the service call itself receives only the URL
    // and the zuid.
    val url = URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.deleteScheduledMessage(chatId, scheduleMessageId)
    val response =
        scheduledMessageService.deleteScheduledMessage(url,
            cliqUser.zuid
        )
    return if (response.isSuccessful) {
        APIResult.success(response.code(), response.body(), response.headers())
    } else {
        // On failure the error body is read once as text and parsed with the shared Gson into
        // Error; with no error body, Gson receives null and the error value is null.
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
