/*
 * Deletes one calendar event by id and reports the HTTP outcome as an APIResult with a Unit body.
 * The event id is appended to the version-2 events path. The calendar id, the edit tag and the
 * nullable recurrence id and edit type are passed through unchanged to
 * calendarEventsService.deleteEvent.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CalendarEventRemoteDataSource.deleteEventApiCall(
    cliqUser: CliqUser,
    eventId: String,
    calendarId: String,
    editTag: String,
    recurrenceId: String?,
    recurrenceEditType: String?
): APIResult<Unit?, APIErrorResponse> {
    val calendarEndPoint =
        "${URLConstants.getAppNetworkUrl(cliqUser)}/${eventsEndPointV2}/${eventId}"

    val response = calendarEventsService.deleteEvent(
        calendarEndPoint,
        cliqUser.zuid,
        calendarId,
        editTag,
        recurrenceId,
        recurrenceEditType
    )
    if (response.isSuccessful) {
        return APIResult.success(response.code(), response.body(), response.headers())
    }

    // On a non-success status the error body is read as text and parsed by Gson into
    // APIErrorResponse; when there is no error body, Gson receives null.
    return APIResult.error(
        response.code(),
        if (APIErrorResponse::class.java == String::class.java) response.errorBody()
            ?.charStream()
            ?.readText() as APIErrorResponse
        else
            RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                APIErrorResponse::class.java
            ),
        null,
        response.headers()
    )
}
