/*
 * Pushes new configurations for a single event into CalendarEventsCache. The event is identified
 * by its id, its calendar id, its recurrence id and its orphan flag. The cache is also handed a
 * callback that republishes an event on the repository's events stream.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent

internal class CalendarEventConfigUpdater(
    private val event: CalendarEvent,
    private val repo: CalendarEventRepoImpl
) {

    /**
     * Null configurations are passed through as they are. A fresh emitter is built on each call.
     */
    suspend operator fun invoke(configurations: Configurations?) {
        CalendarEventsCache.updateConfigurations(
            event.id,
            event.calendar?.calendarId,
            event.recurrenceId,
            event.orphanEvent,
            configurations,
            CalendarEventStreamEmitter(repo)::invoke
        )

    }

}
