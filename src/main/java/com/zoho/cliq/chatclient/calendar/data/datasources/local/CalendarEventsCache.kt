/*
 * Keeps in-memory copies of calendar events and of per-message event details for the whole
 * process, and tells listeners when they change. Events are stored under a composite key built
 * from event id, encoded calendar id, recurrence id and orphan flag. Each write records a time,
 * which the getEventIfNotExpired lookups check against a 40-second window. Two side maps let
 * callers reach the same entry by a v1 key or by an external unique id, but only after the
 * matching updateEvent overload has recorded it. Message-keyed details have their own 15-second
 * retry window, and changes are announced through two shared flows.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.Attendee
import com.zoho.cliq.chatclient.calendar.EventDetails
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventIdWithAttendeeStatus
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.toAttendeesList
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee as RemoteAttendee
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.copy
import com.zoho.cliq.chatclient.calendar.domain.entities.EventInviteAttendanceState
import com.zoho.cliq.chatclient.calendar.domain.entities.EventMode
import com.zoho.cliq.chatclient.ktx.intValue
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * A single instance whose state lasts for the process unless the clear methods remove it.
 */
internal object CalendarEventsCache {

    /**
     * Freshness window in milliseconds. An event written at time t counts as fresh while now < t +
     * 40000, so for 40 seconds.
     */
    private const val EVENT_CACHE_TIMEOUT = 40000
    /**
     * Events keyed by getEventUniqueKey. Every updateEvent write also stamps
     * eventsModifiedTimeCache under the same key.
     */
    private val eventsCache by lazy {
        hashMapOf<String, CalendarEvent>()
    }

    private val eventsModifiedTimeCache by lazy {
        hashMapOf<String, Long>()
    }

    /**
     * Event details keyed by message uid. Their timestamps go in eventsTazSyncModifiedTimeCache
     * only when written withExpiry.
     */
    private val eventTazSyncCache by lazy {
        hashMapOf<String, EventDetails>()
    }
    private val eventsTazSyncModifiedTimeCache by lazy {
        hashMapOf<String, Long>()
    }

    /**
     * Ids of events whose sync call is running. Callers check, add and remove entries themselves,
     * and a duplicate add has no effect.
     */
    private val eventTazSyncApiInProgress by lazy {
        hashSetOf<String>()
    }

    /**
     * With no replay, only collectors active at emission see an update. Up to 100 pending values
     * are buffered and the oldest is dropped when the buffer is full, so tryEmit never suspends
     * and always succeeds.
     */
    private val eventsInviteStateUpdateMutableSharedFlow = MutableSharedFlow<EventIdWithAttendeeStatus>(
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val eventsInviteStateUpdateSharedFlow: SharedFlow<EventIdWithAttendeeStatus> = eventsInviteStateUpdateMutableSharedFlow

    /**
     * Retry window for message-keyed details: 15 seconds after the stored timestamp.
     */
    private const val EVENT_TAZ_MSG_CACHE_TIMEOUT = 15000

    /**
     * Emits a message uid whenever its cached details change, using the same buffering as the
     * invite-state flow.
     */
    private val _tazEventMsgSyncSharedFlow = MutableSharedFlow<String>( // msgUID
        replay = 0,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val tazEventMsgSyncSharedFlow: Flow<String> = _tazEventMsgSyncSharedFlow

    /**
     * Maps a caller-supplied unique id to the composite event key. It is filled by
     * updateEvent(event, eventUniqueId) and wiped by clearEvent with an encoded calendar id.
     */
    val eventUniqueIdToEventIdMapping by lazy {
        hashMapOf<String, String>()
    }

    /**
     * Maps getEventV1UniqueKey strings to composite keys, so lookups by calendar id and uid can
     * reach events stored under the encoded id.
     */
    private val calendarIdEncodedToV1CalendarIdMapping by lazy {
        hashMapOf<String, String>()
    }

    /**
     * Empties both event stores and their timestamps. The in-progress set and both id mappings
     * keep their entries.
     */
    fun clearData() {
        eventsCache.clear()
        eventsModifiedTimeCache.clear()
        eventsTazSyncModifiedTimeCache.clear()
        eventTazSyncCache.clear()
    }

    fun updateEvent(
        event: CalendarEvent,
    ) {
        // Events with no calendar are not cached. The recurrence id enters the key only for
        // recurring events, so a single event always maps to one key.
        event.calendar?.let { calendar ->
            val recurrenceId = if (event.eventMode == EventMode.Recurring) {
                event.recurrenceId
            } else null
            val key = getEventUniqueKey(
                eventId = event.id,
                calendarIdEncoded = calendar.calendarId,
                recurrenceId = recurrenceId,
                breakEvent = event.orphanEvent ?: false
            )
            eventsCache[key] = event
            eventsModifiedTimeCache[key] = System.currentTimeMillis()
        }
    }

    /**
     * Sets the current user's status on the matching attendee in the cached message details,
     * re-stores the copy and emits msgUid. Nothing happens when no details are cached or the user
     * is not among the attendees.
     */
    fun updateTazAttendeeStatus(
        cliqUser: CliqUser,
        msgUid: String,
        status: String
    ){
        eventTazSyncCache[msgUid]?.let { eventDetails ->
            val list = arrayListOf<Attendee>()

            eventDetails.attendees?.let { list.addAll(it) }

            eventDetails.attendees?.forEachIndexed { index, attendee ->
                if (attendee.zuid == cliqUser.zuid) {
                    // The loop reads the original attendees, not list, so editing list here is
                    // allowed. Replacing at the same index keeps attendee order, and return stops
                    // at the first matching zuid.
                    list.removeAt(index)
                    list.add(
                        index,
                        attendee.copy(
                            status = status
                        ))
                    val newEventDetails = eventDetails.copy(
                        attendees = list
                    )
                    CalendarEventsCache.eventTazSyncCache.put(msgUid, newEventDetails)
                    _tazEventMsgSyncSharedFlow.tryEmit(msgUid)
                    return

                }
            }
        }
    }

    /**
     * Replaces the whole attendee list of the cached message details with the converted remote
     * list, then notifies. A null list or an uncached msgUid leaves everything unchanged.
     */
    fun updateTazAttendeeStatus(
        msgUid: String,
        newAttendeesList: List<RemoteAttendee>?,
    ){
        eventTazSyncCache[msgUid]?.let { eventDetails ->

            newAttendeesList?.let { newAttendeesList ->
                val newEventDetails = eventDetails.copy(
                    attendees = newAttendeesList.toAttendeesList()
                )
                CalendarEventsCache.eventTazSyncCache[msgUid] = newEventDetails
                _tazEventMsgSyncSharedFlow.tryEmit(msgUid)
            }
        }
    }

    /**
     * Stores the event under its encoded-calendar key and records a v1 key that points at it.
     * Later v1 lookups and clearEvent(calendarId, calendarUid) depend on this.
     */
    fun updateEvent(
        event: CalendarEvent,
        calendarIdEncoded: String,
        calendarId: String,
        calendarUid: String,
        recurrenceId: String?
    ) {
        val key = getEventUniqueKey(
            eventId = event.id,
            calendarIdEncoded = calendarIdEncoded,
            recurrenceId = recurrenceId,
            breakEvent = event.orphanEvent ?: false
        )
         eventsCache[key] = event
         eventsModifiedTimeCache[key] = System.currentTimeMillis()

         // For eventId e1, calendarId c, uid u and no recurrence, the v1 key is "e1_c_u". With
         // recurrence r it is "e1_c_u_r".
         calendarIdEncodedToV1CalendarIdMapping[getEventV1UniqueKey(
             event.id,
             calendarId,
             calendarUid,
             recurrenceId
         )] = key
    }

    /**
     * Same as the overload above but without the v1 mapping. The caller passes the recurrence id
     * instead of it being derived from the event mode.
     */
    fun updateEvent(
        event: CalendarEvent,
        calendarIdEncoded: String,
        recurrenceId: String?
    ) {
        val key = getEventUniqueKey(
            eventId = event.id,
            calendarIdEncoded = calendarIdEncoded,
            recurrenceId = recurrenceId,
            breakEvent = event.orphanEvent ?: false
        )
         eventsCache[key] = event
         eventsModifiedTimeCache[key] = System.currentTimeMillis()
    }

    /**
     * The key uses the event's own calendar id, or an empty string when it has none, and its
     * recurrenceId whatever the mode. The caller's unique id is then mapped to that key.
     */
    fun updateEvent(
        event: CalendarEvent,
        eventUniqueId: String
    ) {
        val key = getEventUniqueKey(
            eventId = event.id,
            calendarIdEncoded = event.calendar?.calendarId?:"",
            recurrenceId = event.recurrenceId,
            breakEvent = event.orphanEvent ?: false
        )
         eventsCache[key] = event
        eventsModifiedTimeCache[key] = System.currentTimeMillis()
         eventUniqueIdToEventIdMapping[eventUniqueId] = key
    }

    fun isEventSyncApiInProgress(
        eventId: String
    ): Boolean {
        return eventTazSyncApiInProgress.contains(eventId)
    }

    /**
     * Callers pair this with removeEventSyncApiInProgress. An entry stays until it is removed.
     */
    fun updateEventSyncApiInProgress(
        eventId: String
    ) {
        eventTazSyncApiInProgress.add(eventId)
    }
    fun removeEventSyncApiInProgress(
        eventId: String
    ){
        eventTazSyncApiInProgress.remove(eventId)
    }

    /**
     * Copies the cached event with the new configuration and passes the copy to onUpdated. It is
     * skipped when calendarIdEncoded is null or empty or nothing is cached under the key. The
     * timestamp is not refreshed, so freshness still counts from the last updateEvent.
     */
    suspend fun updateConfigurations(
        eventId: String?,
        calendarIdEncoded: String?,
        recurrenceId: String?,
        orphanEvent: Boolean,
        configurations: Configurations?,
        onUpdated: suspend (event: CalendarEvent) -> Unit
    ) {
        if (calendarIdEncoded.isNullOrEmpty() == false) {
            val key = getEventUniqueKey(
                eventId = eventId,
                calendarIdEncoded = calendarIdEncoded!!,
                recurrenceId = recurrenceId,
                breakEvent = orphanEvent
            )
            val event = eventsCache[key]

            event?.let {
                val updateEvent = it.copy(
                    configuration = configurations?.toDomainEntity()
                )

                eventsCache[key] = updateEvent

                onUpdated(updateEvent)
            }
        }
    }

    /**
     * Resolves the v1 key through the mapping and returns (isFresh, event). An unmapped key or a
     * removed event yields (false, null), while a stale event is still returned, paired with
     * false.
     */
    fun getEventIfNotExpired(
        eventId: String,
        calendarId: String,
        calendarUid: String,
        recurrenceId: String?
    ): Pair<Boolean, CalendarEvent?>{
        val v1UniqueId = getEventV1UniqueKey(eventId = eventId, calendarId = calendarId, calendarUid = calendarUid, recurrenceId = recurrenceId)
        calendarIdEncodedToV1CalendarIdMapping[v1UniqueId]?.let { key ->
            val event = eventsCache[key]
            val modifiedTime = eventsModifiedTimeCache[key]
            return if (event != null) {
                // An event stored at 1000 ms reads as fresh up to 40999 and as stale from 41000.
                Pair(modifiedTime != null && System.currentTimeMillis() < modifiedTime + EVENT_CACHE_TIMEOUT, event)
            }else{
                Pair(false, null)
            }
        }?: run {
            return Pair(false, null)
        }
    }

    /**
     * Applies the same freshness rule directly to the composite key.
     */
    fun getEventIfNotExpired(
        eventId: String,
        calendarIdEncoded: String,
        recurrenceId: String?,
        breakEvent: Boolean
    ): Pair<Boolean, CalendarEvent?>{
        val key =  getEventUniqueKey(
            eventId = eventId,
            calendarIdEncoded = calendarIdEncoded,
            recurrenceId = recurrenceId,
            breakEvent = breakEvent
        )

        val event = eventsCache[key]
        val modifiedTime = eventsModifiedTimeCache[key]
         return if (event != null) {
             Pair(modifiedTime != null && System.currentTimeMillis() < modifiedTime + EVENT_CACHE_TIMEOUT, event)
        }else{
            Pair(false, null)
        }
    }

    /**
     * Looks up by the id registered through updateEvent(event, eventUniqueId).
     */
    fun getEventIfNotExpired(
        uniqueId: String
    ): Pair<Boolean, CalendarEvent?>{
        eventUniqueIdToEventIdMapping[uniqueId]?.let { key ->
            val event = eventsCache[key]
            val modifiedTime = eventsModifiedTimeCache[key]
            return if (event != null) {
                Pair(modifiedTime != null && System.currentTimeMillis() < modifiedTime + EVENT_CACHE_TIMEOUT, event)
            }else{
                Pair(false, null)
            }
        }?: run {
            return Pair(false, null)
        }
    }

    /**
     * Returns the cached event with no freshness check.
     */
    fun getEvent(
        eventId: String,
        calendarIdEncoded: String,
        recurrenceId: String?,
        breakEvent: Boolean
    ): CalendarEvent?{
        val key =  getEventUniqueKey(
            eventId = eventId,
            calendarIdEncoded = calendarIdEncoded,
            recurrenceId = recurrenceId,
            breakEvent = breakEvent
        )

        return eventsCache[key]
    }

    /**
     * Drops the event behind a v1 key but keeps the mapping entry itself, so a later v1 lookup
     * finds no event and returns (false, null).
     */
    fun clearEvent(
        eventId: String,
        calendarId: String,
        calendarUid: String,
        recurrenceId: String?
    ) {
        val key =  getEventV1UniqueKey(
            eventId = eventId,
            calendarId = calendarId,
            calendarUid = calendarUid,
            recurrenceId = recurrenceId
        )

        calendarIdEncodedToV1CalendarIdMapping[key]?.let {
            eventsCache.remove(it)
            eventsModifiedTimeCache.remove(it)
        }
    }

    /**
     * Removes one event and its timestamp, and also empties both id mappings. After this, no event
     * can be reached by v1 key or unique id until updateEvent records the mapping again.
     */
    fun clearEvent(
        eventId: String,
        calendarIdEncoded: String,
        recurrenceId: String?,
        breakEvent: Boolean
    ) {
        val key =  getEventUniqueKey(
            eventId = eventId,
            calendarIdEncoded = calendarIdEncoded,
            recurrenceId = recurrenceId,
            breakEvent = breakEvent
        )

        eventsCache.remove(key)

        calendarIdEncodedToV1CalendarIdMapping.clear()
        eventUniqueIdToEventIdMapping.clear()
        eventsModifiedTimeCache.remove(key)
    }

    /**
     * Details without an eventId are not stored, yet msgUid is emitted either way. With withExpiry
     * false no new timestamp is written, so if none existed, getTazSyncEventAndShouldRetry reports
     * a retry each time.
     */
    fun updateTazSyncEvent(
        msgUid: String,
        eventDetails: EventDetails,
        withExpiry: Boolean = true
    ) {
        if (eventDetails.eventId != null) {
            eventTazSyncCache[msgUid] = eventDetails
            if (withExpiry) {
                eventsTazSyncModifiedTimeCache[msgUid] = System.currentTimeMillis()
            }
        }
        _tazEventMsgSyncSharedFlow.tryEmit(msgUid)
    }

    private fun getEventV1UniqueKey(
        eventId: String,
        calendarId: String,
        calendarUid: String,
        recurrenceId: String?
    ): String{
        return "${eventId}_${calendarId}_${calendarUid}" + if (recurrenceId.isNullOrEmpty()) "" else "_${recurrenceId}"
    }

    private fun getEventUniqueKey(
        eventId: String?,
        calendarIdEncoded: String,
        recurrenceId: String?,
        breakEvent: Boolean
    ): String{
        // For eventId e1, encoded id cal and recurrence r, the key is "e1_cal_r_" followed by
        // breakEvent.intValue. Without a recurrence id, the intValue follows "e1_cal" directly. A
        // null eventId is embedded as the text null.
        return "${eventId}_${calendarIdEncoded}" + if (recurrenceId.isNullOrEmpty()) "${breakEvent.intValue}" else "_${recurrenceId}_${breakEvent.intValue}"
    }

    // Returns the cached taz event details and whether to retry, which is false only when details exist and have not expired yet
    fun getTazSyncEventAndShouldRetry(msgUid: String): Pair<EventDetails?, Boolean>{
        eventTazSyncCache[msgUid]?.let {
            val lastModificationTime = eventsTazSyncModifiedTimeCache[msgUid]
            // Example: details stored at 5000 with expiry give retry false up to 19999 and true
            // from 20000. With no timestamp, retry is always true.
            return Pair(it, lastModificationTime == null || System.currentTimeMillis() >= lastModificationTime + EVENT_TAZ_MSG_CACHE_TIMEOUT)
        }?: run {
            return Pair(null, true)
        }
    }

    /**
     * Touches no cache and only broadcasts the new state for the event id to current collectors of
     * eventsInviteStateUpdateSharedFlow.
     */
    fun updateEventAttendingStatus(
        eventId: String,
        eventInviteAttendanceState: EventInviteAttendanceState
    ) {
        eventsInviteStateUpdateMutableSharedFlow.tryEmit(
            EventIdWithAttendeeStatus(
                eventId = eventId,
                attendeeStatus = eventInviteAttendanceState
            )
        )
    }

}
