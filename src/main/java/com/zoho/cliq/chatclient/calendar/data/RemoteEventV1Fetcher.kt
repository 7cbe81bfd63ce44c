/*
 * Fetches one event through the V1 remote call, which takes a cuid and a separate xZohoCliqCuid
 * besides the event and recurrence ids.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

class RemoteEventV1Fetcher(
    private val repo: CalendarEventRepoImpl,
    private val cliqUser: CliqUser,
    private val eventId: String,
    private val cuid: String,
    private val xZohoCliqCuid: String,
    private val recurrenceId: String,
) {

    suspend fun fetch(): APIResult<CalendarEventV2?, APIErrorResponse> {
        // The data source's APIResult is returned unchanged; unlike RemoteEventFetcher, its
        // success value may be null.
        return repo.calendarEventRemoteDataSource.getEventV1(cliqUser, eventId, cuid, xZohoCliqCuid, recurrenceId)
    }
}
