/*
 * Requests a sync of the calendar event attached to one chat message and wraps the HTTP outcome in
 * an APIResult. The Retrofit response is stored in the caller's Ref holder before any branching,
 * so the caller can still read the raw response after this returns. Success carries the body, code
 * and headers. Failure carries the code, headers and an untyped error parsed from the error body.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.EventDetails
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.syncEventApiCall(
    response: Ref.ObjectRef<Response<EventDetails>>,
    cliqUser: CliqUser,
    chatId:String,
    msgUid:String
): APIResult<EventDetails?, Any> {

    // Chat c1 and message m2 give the path /api/v2/chats/c1/messages/m2/syncevent after the app
    // network base URL.
    val url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v2/chats/" + chatId + "/messages/" + msgUid + "/syncevent"
    response.element = calendarEventsService.syncEvent(
        url,
        cliqUser.zuid
    )
    if (response.element.isSuccessful) {
        return APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    }
    val code = response.element.code()
    // The error body is parsed as generic JSON
    val error = RetrofitBuilder.gson.fromJson(
        response.element.errorBody()?.charStream()?.readText(),
        Any::class.java
    )
    // With no error body, fromJson gets null and returns null, so the error passed on may be null.
    return APIResult.error(code, error, null, response.element.headers())
}
