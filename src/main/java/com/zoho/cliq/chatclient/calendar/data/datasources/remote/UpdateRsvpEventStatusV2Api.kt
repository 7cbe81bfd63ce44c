/*
 * Sends one attendee's RSVP status for a calendar event to the v2 events endpoint and turns the
 * Retrofit reply into an APIResult. The raw reply is also stored in the caller's ObjectRef before
 * it is checked, so the caller can still read it after this suspend call returns.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendanceStatusBody
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.AttendeeStatus
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal suspend fun updateRsvpEventStatusV2Api(
    response: Ref.ObjectRef<Response<Unit>>,
    cliqUser: CliqUser,
    source: CalendarEventRemoteDataSource,
    eventId: String,
    status: AttendeeStatus,
    calendarId: String,
    editTag: String?
):APIResult<Unit?, APIErrorResponse> {

    // For eventId "e1" and ACCEPTED, the path ends in "/e1/statuses/accepted", after the app
    // network base URL and eventsEndPointV2.
    val url = URLConstants.getAppNetworkUrl(cliqUser) + "/${source.eventsEndPointV2}/" +
            "$eventId/statuses/${status.value}"

    // The user's zuid goes as its own argument, and the body pairs calendarId with editTag, which
    // may be null.
    response.element = source.calendarEventsService.updateEventsAttendanceStatus(
        url,
        cliqUser.zuid,
        AttendanceStatusBody(calendarId, editTag)
    )
    return if (response.element.isSuccessful) {
        APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else {
        // The error body is either passed through as raw text or parsed from JSON
        APIResult.error(
            response.element.code(),
            if(APIErrorResponse::class.java == String::class.java){
                response.element.errorBody()?.charStream()?.readText() as APIErrorResponse
            }
            else{
                // With no error body, Gson gets a null string and returns a null error.
                RetrofitBuilder.gson.fromJson(response.element.errorBody()?.charStream()?.readText(), APIErrorResponse::class.java)
            },
            null,
            response.element.headers()
        )
    }
}
