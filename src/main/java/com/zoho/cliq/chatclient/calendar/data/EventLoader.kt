/*
 * Resolves one event from the in-memory cache or from the local database. On the database path,
 * the mapper pulls attendees through a callback that sorts the stored list by availability and
 * joins it with local contacts. A recurring occurrence then gets its own times.
 */
package com.zoho.cliq.chatclient.calendar.data

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.sortByAvailability
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.EventRecurrenceData
import com.zoho.cliq.chatclient.calendar.domain.entities.copy
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isEmailVisibilityEnabled

class EventLoader(
    private val fromRemoteCache: Boolean,
    private val eventId: String,
    private val calendarId: String,
    private val recurrenceData: EventRecurrenceData?,
    private val orphanEvent: Boolean,
    private val repo: CalendarEventRepoImpl,
    private val cliqUser: CliqUser,
) {

    /**
     * Loads the event from the in-memory cache or the local database.
     * Returns null if the event is not found.
     */
    suspend fun load(): CalendarEvent? {
        // The cached event is returned as it is, so recurrence times are never applied on this
        // path.
        if (fromRemoteCache) return CalendarEventsCache.getEvent(eventId, calendarId, recurrenceData?.recurrenceId, orphanEvent)

        val entity = repo.calendarEventsLocalDataSource.getCalendarEvent(cliqUser, eventId,
            calendarId, orphanEvent)
        // The mapper supplies the uid and attendee list id; a missing or empty list gives an empty
        // attendee list.
        val event = entity?.toDomainEntity { uid, attendeeListId ->
            val attendeeList = repo.getAttendeesList(attendeeListId)
            attendeeList?.sortByAvailability(cliqUser, uid)?.let {
                if (it.isNotEmpty()) {
                    val zuids = it.mapNotNull { attendee -> attendee.id }
                    // Contacts are read once for all attendee ids, then looked up per attendee; an
                    // attendee without an id gets no contact.
                    val zuidUserMap = repo.contactLocalDataSource.getZuidContactDetails(cliqUser, zuids)
                    it.mapNotNull {
                        // Passed as isHost, so only an attendee whose id equals a non-empty uid is
                        // marked.
                        val notAllowedEmail = !uid.isNullOrEmpty() && !it.id.isNullOrEmpty() && it.id == uid
                        try {
                            it.toDomainEntity(it.id?.let { id -> zuidUserMap[id] }, eventId, isHost = notAllowedEmail,
                                restrictEmail = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isEmailVisibilityEnabled().not())
                        } catch (e: NullPointerException) {
                            // An attendee whose mapping throws NullPointerException is logged,
                            // reported as non-fatal and dropped, so the other attendees are kept.
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                            CliqSdk.setNonFatalException(e)
                            null
                        }
                    }
                } else {
                    emptyList()
                }
            } ?: emptyList()
        }

        // Times are replaced only when both are positive; with startTime 0, the stored times and
        // recurrenceId stay.
        if (event != null && recurrenceData != null && recurrenceData.startTime > 0 && recurrenceData.endTime > 0) {
            return event.copy(startTime = recurrenceData.startTime, endTime = recurrenceData.endTime, recurrenceId = recurrenceData.recurrenceId)
        }

        return event
    }
}
