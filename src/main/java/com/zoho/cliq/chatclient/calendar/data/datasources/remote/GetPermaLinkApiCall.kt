/*
 * Fetches the permalink of one calendar event as an APIResult. Unlike the other calls, it keeps
 * the response local and passes no headers.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.PermaLink
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult

internal suspend fun getPermaLinkApiCall(
        cliqUser: CliqUser,
        source: CalendarEventRemoteDataSource,
        calendarId: String,
        eventId: String
): APIResult<PermaLink?, Any> {
    // For calendarId c1 and eventId e9, the path ends in /c1/events/e9/permalink under the
    // permalink endpoint.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + source.permaLinkEndPoint + "/" + calendarId + "/events/" + eventId + "/permalink"
    val response = source.calendarEventsService.getPermaLink(url, cliqUser.zuid)

    return if (response.isSuccessful) {
        APIResult.success(
            response.code(),
            response.body()
        )
    } else {
        // The error body is passed unparsed, so the error side holds an OkHttp ResponseBody or
        // null instead of decoded JSON.
        APIResult.error(
            response.code(),
            response.errorBody(),
            null
        )
    }
}
