/*
 * Fetches a single event from a full URL supplied by the caller, passing the zuid, calendar id and
 * recurrence id to the service alongside it. Like the other calls, it stores the raw response in
 * the caller's ObjectRef and returns an APIResult, here decoding failures into ErrorResponse.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.expressions.ErrorResponse
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.getEventApiCall(
    response: Ref.ObjectRef<Response<IndividualEventV2>>,
    url:String,
    cliqUser: CliqUser,
    calendarId:String,
    recurrenceId:String
): APIResult<IndividualEventV2?, ErrorResponse> {
    response.element = calendarEventsService.getEvent(url, cliqUser.zuid,calendarId,recurrenceId)
    return if (response.element.isSuccessful) {
        APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else{
        // readText consumes the error body stream, so the body can be read only once; a missing
        // error body leaves the text null.
        val errorText = response.element.errorBody()?.charStream()?.readText()
        APIResult.error(response.element.code(), RetrofitBuilder.gson.fromJson(errorText, ErrorResponse::class.java), null, response.element.headers())
    }
}
