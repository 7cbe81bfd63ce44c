/*
 * Edits one scheduled message in a chat and returns the server's reply as an APIResult. The URL is
 * the user's network base URL plus the update path for the chat and scheduled-message IDs. The
 * caller's payload and the user's zuid go to the shared Retrofit service.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints

suspend fun updateScheduledMessage(
    cliqUser: CliqUser,
    chatID: String,
    scheduleMessageID: String,
    updateScheduleMessage : Any
): APIResult<Unit?, Error>{
    val scheduledMessageService = RetrofitBuilder.scheduledMessageService

    val apiPath = URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.updateScheduledMessage(chatID, scheduleMessageID)

    // Because updateScheduleMessage is typed Any, no compile-time check limits what is sent as the
    // body.
    val response = scheduledMessageService.updateScheduleMessage(apiPath, cliqUser.zuid, updateScheduleMessage)

    // A 2xx status yields success with the code, body and headers; any other status takes the
    // error branch.
    if ((response.isSuccessful)) {
        return APIResult.success(
            response.code(),
            response.body(),
            response.headers()
        )
    } else {
        // The error body is read as text and parsed by the shared Gson into Error, with null as
        // the third argument.
        return APIResult.error(
            response.code(),
            RetrofitBuilder.gson.fromJson(response.errorBody()?.charStream()?.readText(), Error::class.java),
            null,
            response.headers()
        )
    }
}
