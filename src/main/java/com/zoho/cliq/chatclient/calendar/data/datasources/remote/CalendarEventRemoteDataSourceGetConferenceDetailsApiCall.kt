/*
 * Loads one scheduled conference attached to a calendar event. The URL is built from the event id,
 * conference key and host id, and the raw response is published through the caller's ObjectRef.
 * Failures are decoded into the typed APIErrorResponse model rather than into generic JSON.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.ScheduledConference
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.APIErrorResponse
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import retrofit2.Response

suspend fun CalendarEventRemoteDataSource.getConferenceDetailsApiCall(
    response: Ref.ObjectRef<Response<ScheduledConference>>,
    cliqUser: CliqUser,
    eventId: String,
    conferenceKey: String,
    hostId: String
): APIResult<ScheduledConference?, APIErrorResponse> {
    // Ids are appended exactly as given; for eventId "e1", conferenceKey "k9" and hostId "h2", the
    // text after eventsEndPointV2 is "/e1/conferences/k9?host_id=h2".
    val url =  URLConstants.getAppNetworkUrl(cliqUser) + "/" + eventsEndPointV2+"/"+eventId+"/conferences/"+conferenceKey+"?host_id="+hostId
    response.element = calendarEventsService.getScheduledConference(
        url,cliqUser.zuid
    )

    return if (response.element.isSuccessful) {
        APIResult.success(response.element.code(), response.element.body(), response.element.headers())
    } else{
        val errorText = response.element.errorBody()?.charStream()?.readText()
        APIResult.error(response.element.code(), RetrofitBuilder.gson.fromJson(errorText, APIErrorResponse::class.java), null, response.element.headers())
    }
}
