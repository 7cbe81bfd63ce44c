/*
 * Fetches one event from the remote data source and wraps the outcome in an APIResult that callers
 * branch on.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.IndividualEventV2
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

class RemoteEventFetcher(
    private val repo: CalendarEventRepoImpl,
    private val cliqUser: CliqUser,
    private val eventId: String,
    private val calendarId: String,
    private val recurrenceId: String,
) {
    /**
     * Fetches event from remote API.
     * Returns APIResult with CalendarEventV2 on success.
     */
    suspend fun fetch(): APIResult<CalendarEventV2, APIErrorResponse> {
        val remoteCall = repo.calendarEventRemoteDataSource.getEvent(cliqUser, eventId, calendarId, recurrenceId)
        return if (remoteCall.isSuccessFul) {
            // On success the result carries the response code and the nested data from the
            // response body.
            APIResult.success(remoteCall.responseCode, remoteCall.data?.data!!)
        } else {
            // On failure the result carries only the response code; its error part is always null,
            // so no server error details reach callers.
            APIResult.error(remoteCall.responseCode, null)
        }
    }
}
