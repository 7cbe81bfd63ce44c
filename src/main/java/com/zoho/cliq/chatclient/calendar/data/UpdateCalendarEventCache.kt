/*
 * Writes an event into CalendarEventsCache with the given calendar IDs and recurrence ID, and
 * skips the write when the event has no calendar.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent

/**
 * Updates CalendarEventsCache with the given event when it has a calendar.
 */
internal fun updateCalendarEventCache(
    eventsStream: CalendarEvent,
    calendarId: String,
    calendarUId: String,
    recurrenceId: String?
) {
    eventsStream.calendar?.let {
        // The event's own calendarId is passed before the caller's calendarId, and the !! holds
        // only because this let runs for a non-null calendar.
        CalendarEventsCache.updateEvent(
            eventsStream,
            eventsStream.calendar!!.calendarId,
            calendarId,
            calendarUId,
            recurrenceId
        )
    }
}
