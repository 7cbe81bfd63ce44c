/*
 * Sends one request that reschedules all scheduled messages of a chat and reports the outcome as
 * an APIResult that carries no success data. reScheduleAllStatusRemote is passed unchanged to the
 * service call.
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

suspend fun reScheduleAllScheduledMessageResult(
    response: Ref.ObjectRef<Any?>,
    cliqUser: CliqUser,
    chatId: String,
    reScheduleAllStatusRemote: Any
): APIResult<Unit?, Error?> {
    response.element = RetrofitBuilder.scheduledMessageService.rescheduleAllMessage(
        URLConstants.getAppNetworkUrl(cliqUser) + ScheduledMessageEndPoints.rescheduleAllMessages(
            chatId
        ),
        cliqUser.zuid,
        reScheduleAllStatusRemote
    )
    return if ((response.element as Response<*>).isSuccessful) {
        // The success value is the body cast to Unit?, so callers get only the status code and
        // headers. A reply with no body gives null here.
        APIResult.Companion.success(
            (response.element as Response<*>).code(),
            (response.element as Response<*>).body() as Unit?,
            (response.element as Response<*>).headers()
        )
    } else {
        // A failure carries the HTTP code, the Error parsed from the error body, null as the third
        // argument, and the response headers.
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
