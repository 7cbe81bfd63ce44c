/*
 * Asks the server, through the chat's sendAllScheduledMessages endpoint, to send that chat's
 * scheduled messages, and reports the result as an APIResult whose success value carries no data.
 * It follows a fixed order: build the URL, call the service, store the Response in the ref, then
 * branch on isSuccessful.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.service.ScheduledMessageEndPoints
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun sendAllScheduledMessagesResult(
    response: Ref.ObjectRef<Any?>,
    cliqUser: CliqUser,
    chatId: String
): APIResult<Unit?, Error?> {
    response.element = RetrofitBuilder.scheduledMessageService.sendAllScheduledMessages(
        URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.sendAllScheduledMessages(
            chatId
        ),
        cliqUser.zuid
    )
    // A 404 reply, for example, fails isSuccessful and goes to the error branch with code 404 and
    // the parsed error body.
    return if ((response.element as Response<*>).isSuccessful) {
        APIResult.Companion.success(
            (response.element as Response<*>).code(),
            (response.element as Response<*>).body() as Unit?,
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
