/*
 * Fetches calendar events for a user and wraps the HTTP outcome in an APIResult. The URL is the
 * user's network base, a slash, the versioned events endpoint, and then params appended as given.
 * The raw Retrofit response is also stored in the caller's holder, so it stays readable after this
 * function returns.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventsResponse
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal suspend fun getEventsApiCall(
        response : Ref.ObjectRef<Response<CalendarEventsResponse>>,
        cliqUser: CliqUser,
        source: CalendarEventRemoteDataSource,
        params: String
): APIResult<CalendarEventsResponse?, Any> {
    // params is joined with no separator, so it must bring its own leading '?' or '/'.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + source.eventsEndPointV2 + params
    response.element = source.calendarEventsService.getEvents(url, cliqUser.zuid)

    if (response.element.isSuccessful) {
        return APIResult.success(
            response.element.code(),
            response.element.body(),
            response.element.headers()
        )
    } else {
        // The error body is parsed as untyped JSON, so callers get Gson's generic maps or lists
        // rather than a typed error object.
        return APIResult.error(
            response.element.code(),
            RetrofitBuilder.gson.fromJson(
                response.element.errorBody()?.charStream()?.readText(),
                Any::class.java,
            ),
            null,
            response.element.headers()
        )
    }
}
