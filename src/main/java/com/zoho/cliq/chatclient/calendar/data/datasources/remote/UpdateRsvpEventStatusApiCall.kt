/*
 * Sends an RSVP status change for an event identified by calendar id and calendar uid, and wraps
 * the reply in an APIResult. The raw Retrofit response is first written into the caller's Ref
 * holder. Success returns the code, headers and an empty Unit body. Failure returns the code,
 * headers and an APIErrorResponse parsed from the error body.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventBody
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.updateRsvpEventStatusApiCall(
    response: Ref.ObjectRef<Response<Unit>>,
    cliqUser: CliqUser,
    eventId:String,
    calendarId:String,
    calendarUId:String,
    organizerId:String,
    status:String
): APIResult<Unit?, APIErrorResponse> {
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + eventsEndPointV1+ "/"+eventId+"/updatestatus"
    // Unlike the entity-based request, this body passes the status exactly as given, with no case
    // change.
    response.element = calendarEventsService.updateEventRSVPStatus(
        url,
        cliqUser.zuid,
        CalendarEventBody(
            calendarId,
            calendarUId,
            organizerId,
            status
        )
    )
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
