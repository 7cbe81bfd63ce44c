package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent

/**
 * Updates CalendarEventsCache with the given event details.
 *
 * @param eventsStream The event data to store.
 * @param eventId Unique ID of the event.
 */
internal fun updateUniqueEventCache(eventsStream: CalendarEvent, eventId: String) {
    // Events without a calendar are skipped. This cache entry is keyed by eventId only.
    eventsStream.calendar?.let {
        CalendarEventsCache.updateEvent(
            eventsStream,
            eventId
        )
    }
}
