/*
 * Sends an RSVP status change for an event identified by entity id and type, and wraps the reply
 * in an APIResult. The raw Retrofit response is first written into the caller's Ref holder. The
 * result is then built from it: on success the code, headers and an empty Unit body. On failure
 * the code, headers and an APIErrorResponse parsed from the error body.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarBigEventBody
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.updateRsvpBigEventStatusApiCall(
    response: Ref.ObjectRef<Response<Unit>>,
    cliqUser: CliqUser,
    eventId:String,
    entityId:String,
    entityType:Int,
    organizerId:String,
    status:String
): APIResult<Unit?, APIErrorResponse> {
    // The eventId sits between the events endpoint and the updatestatus segment.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + eventsEndPointV1+ "/"+eventId+"/updatestatus"
    // The status is uppercased before sending, so "yes" goes out as "YES".
    response.element = calendarEventsService.updateEventRSVPStatus(
        url,
        cliqUser.zuid,
        CalendarBigEventBody(
            entityId,
            entityType,
            organizerId,
            status.uppercase()
        )
    )
    // Success here is any 2xx code; the Unit body carries no data, so callers rely on the code and
    // headers.
    if (response.element.isSuccessful) {
        return APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    }
    val code = response.element.code()
    // The error body is parsed as JSON into the error type
    val error = RetrofitBuilder.gson.fromJson(
        response.element.errorBody()?.charStream()?.readText(),
        APIErrorResponse::class.java
    )
    // If the error body is missing, the parsed error is null.
    return APIResult.error(code, error, null, response.element.headers())
}
