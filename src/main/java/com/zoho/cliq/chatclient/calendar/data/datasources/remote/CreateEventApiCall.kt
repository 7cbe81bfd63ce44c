/*
 * Creates a calendar event on the server and wraps the HTTP outcome in an APIResult. The URL is
 * the user's app network base plus the version-2 events path. The user's zuid and the create body
 * go to calendarEventsService.createEvent. The status code and headers are carried into both the
 * success and the error result.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventCreateDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CalendarEventRemoteDataSource.createEventApiCall(
    cliqUser: CliqUser, body: EventCreateDetails
): APIResult<IndividualEventV2?, APIErrorResponse> {
    val calendarEndPoint =
        "${URLConstants.getAppNetworkUrl(cliqUser)}/${eventsEndPointV2}"
    val response = calendarEventsService.createEvent(calendarEndPoint, cliqUser.zuid, body)
    if (response.isSuccessful) {
        return APIResult.success(response.code(), response.body(), response.headers())
    }

    // APIErrorResponse is not String, so the Gson branch runs and parses the error body text into
    // APIErrorResponse; the third argument is left null.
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
