/*
 * Edits an existing calendar event by sending the edit body to the version-2 events path suffixed
 * with the event id. On success it returns the updated event. Unlike the create and delete calls,
 * its error type is Any rather than APIErrorResponse.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventEditDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

suspend fun CalendarEventRemoteDataSource.editEventApiCall(
    cliqUser: CliqUser, eventId: String, body: EventEditDetails
): APIResult<IndividualEventV2?, Any> {
    val calendarEndPoint =
        "${URLConstants.getAppNetworkUrl(cliqUser)}/${eventsEndPointV2}/${eventId}"
    val response =
        calendarEventsService.editEvent(
            calendarEndPoint,
            cliqUser.zuid,
            body,
        )
    if (response.isSuccessful) {
        return APIResult.success(response.code(), response.body(), response.headers())
    }

    // With Any as the target type, Gson turns the error body into its generic form, such as a map
    // for a JSON object, so callers get no fixed error schema.
    return APIResult.error(
        response.code(),
        if (Any::class.java == String::class.java) response.errorBody()
            ?.charStream()
            ?.readText() as Any
        else
            RetrofitBuilder.gson.fromJson(
                response.errorBody()?.charStream()?.readText(),
                Any::class.java
            ),
        null,
        response.headers()
    )
}
