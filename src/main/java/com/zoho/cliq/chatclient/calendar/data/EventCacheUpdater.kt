/*
 * Writes a fetched event into the shared in-memory event cache, under the calendar id and optional
 * recurrence id given at construction.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent

class EventCacheUpdater(
    private val calendarId: String,
    private val recurrenceId: String?,
) {
    /**
     * Updates in-memory cache with fetched event.
     */
    fun update(event: CalendarEvent) {
        CalendarEventsCache.updateEvent(event, calendarId, recurrenceId)
    }
}
