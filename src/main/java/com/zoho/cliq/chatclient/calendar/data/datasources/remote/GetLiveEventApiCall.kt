/*
 * Requests one live-event entity of a calendar event and converts the Retrofit response into an
 * APIResult carrying status code, body and headers. The path is built from the events endpoint,
 * the event id and the entity id, with the host id as a query parameter. The raw response is
 * written into the caller-provided holder before the result is built.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.jvm.internal.Ref
import retrofit2.Response

internal suspend fun getLiveEventApiCall(
        response : Ref.ObjectRef<Response<IndividualEventV2>>,
        cliqUser: CliqUser,
        source: CalendarEventRemoteDataSource,
        eventId: String,
        entityId: String,
        hostId: String
): APIResult<IndividualEventV2?, APIErrorResponse> {
    // Values are inserted as given: for example, eventId 12, entityId 7 and hostId 3 give
    // .../12/liveevents/7?host_id=3.
    val url =
        URLConstants.getAppNetworkUrl(cliqUser) + "/" + source.eventsEndPointV2 + "/" + eventId + "/liveevents/" + entityId + "?host_id=" + hostId
    response.element = source.calendarEventsService.getLiveEvent(url, cliqUser.zuid)

    return if (response.element.isSuccessful) {
        APIResult.success(
            response.element.code(),
            response.element.body(),
            response.element.headers()
        )
    } else {
        // Failure bodies are parsed into APIErrorResponse. With no error body the ?. chain yields
        // null, and Gson returns null for a null string.
        APIResult.error(
            response.element.code(),
            RetrofitBuilder.gson.fromJson(
                response.element.errorBody()?.charStream()?.readText(),
                APIErrorResponse::class.java
            ),
            null,
            response.element.headers()
        )
    }
}
