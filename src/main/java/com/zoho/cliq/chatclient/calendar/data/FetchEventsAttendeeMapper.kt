/*
 * Turns the raw attendees of a fetched event into domain attendees. The attendees are first
 * ordered by sortByAvailability. Their contact details are then looked up in one batch from the
 * repository's contact source. Each attendee is converted with its contact, the event id from the
 * API response, and the host and email-restriction flags. A conversion that throws
 * NullPointerException is logged, reported as non-fatal and dropped, so the result can be shorter
 * than the input.
 */
package com.zoho.cliq.chatclient.calendar.data

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarEventV2
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.sortByAvailability
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttendee
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

internal class FetchEventsAttendeeMapper(
    private val cliqUser: CliqUser,
    private val repo: CalendarEventRepoImpl,
    private val response: APIResult<out CalendarEventV2?, APIErrorResponse>
) {
    suspend operator fun invoke(
        attendees: List<Attendee>,
        meetingLink: String?
    ): List<EventAttendee> {
        return attendees.sortByAvailability(cliqUser, meetingLink)
            .let {
                // Attendees without an id are left out of the lookup and get a null contact.
                val tempId = repo.contactLocalDataSource.getZuidContactDetails(cliqUser, it.mapNotNull { it.id })
                // The sorted order is kept; only failed conversions are removed.
                it.mapNotNull { attendee ->
                    try {
                        // isHost is true only when meetingLink (the host id) is non-empty and equals the
                        // attendee's non-empty id.
                        attendee.toDomainEntity(
                            contact = attendee.id?.let { tempId[it] },
                            eventId = response.data?.id,
                            isHost = !meetingLink.isNullOrEmpty() && attendee.id?.isNotEmpty() == true && attendee.id == meetingLink,
                            restrictEmail = !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled(),
                        )
                    } catch (e: NullPointerException) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        CliqSdk.setNonFatalException(e)
                        null
                    }
                }
            }
    }
}
