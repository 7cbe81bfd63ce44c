/*
 * Writes a fetched event into the shared in-memory cache under its own calendar's id plus the
 * stored ids.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent

class EventV1CacheUpdater(
    private val cuid: String,
    private val eventId: String,
    private val recurrenceId: String?,
) {
    fun update(event: CalendarEvent) {
        // An event with no calendar is not cached at all.
        event.calendar?.let {
            CalendarEventsCache.updateEvent(event, it.calendarId, cuid, eventId, recurrenceId)
        }
    }
}
