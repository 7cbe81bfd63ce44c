/*
 * Applies new configurations to one cached event and republishes it. The cache entry is located by
 * the event's id, its encoded calendar id (null when the event has no calendar), its recurrenceId
 * and its orphan flag. The callback receives the updated event and emits it on the repository
 * stream through EmitEventToStream.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent

internal class UpdateCachedEventConfigurations(
    private val cachedEvent: CalendarEvent,
    private val repo: CalendarEventRepoImpl
) {
    suspend operator fun invoke(
        configurations: Configurations
    ){
        CalendarEventsCache.updateConfigurations(
            eventId = cachedEvent.id,
            calendarIdEncoded = cachedEvent.calendar?.calendarId,
            recurrenceId = cachedEvent.recurrenceId,
            orphanEvent = cachedEvent.orphanEvent,
            configurations = configurations
        ){ updatedEvent ->
            EmitEventToStream(repo).invoke(updatedEvent)
        }
    }
}
