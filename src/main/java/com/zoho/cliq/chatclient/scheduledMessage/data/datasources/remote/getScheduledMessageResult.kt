/*
 * Fetches the scheduled messages of one chat through Retrofit and wraps the reply in an APIResult.
 * The request URL joins the user's app network base URL with the chat's endpoint path, and the
 * user's zuid is passed as a separate argument. The raw Response is written into the caller's
 * ObjectRef before it is inspected, so the caller can still read it after this function returns.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessagesInChatResponse
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun getScheduledMessageResult(
    response: Ref.ObjectRef<Any?>,
    cliqUser: CliqUser,
    chatId: String
): APIResult<ScheduledMessagesInChatResponse?, Error?> {
    response.element = RetrofitBuilder.scheduledMessageService.getScheduledMessages(
        URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.getScheduledMessagesInChat(
            chatId,
            50
        ),
        cliqUser.zuid
    )
    // isSuccessful holds for HTTP codes 200 through 299. A 204 reply, for example, still takes
    // this branch, and its body comes back null.
    return if ((response.element as Response<*>).isSuccessful) {
        APIResult.Companion.success(
            (response.element as Response<*>).code(),
            (response.element as Response<*>).body() as ScheduledMessagesInChatResponse?,
            (response.element as Response<*>).headers()
        )
    } else {
        APIResult.Companion.error(
            (response.element as Response<*>).code(),
            if (Error::class.java == String::class.java) {
                ((response.element as Response<*>).errorBody()?.charStream()?.readText()) as Error?
            } else {
                RetrofitBuilder.gson.fromJson(
                    (response.element as Response<*>).errorBody()?.charStream()?.readText(),
                    Error::class.java
                )
            },
            null,
            (response.element as Response<*>).headers()
        )
    }
}
