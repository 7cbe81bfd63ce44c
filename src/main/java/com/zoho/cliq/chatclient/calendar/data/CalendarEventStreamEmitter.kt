/*
 * Publishes a calendar event as a successful Result on the repository's shared eventsStream.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.channel.domain.Result

internal class CalendarEventStreamEmitter(private val repo: CalendarEventRepoImpl) {
    suspend operator fun invoke(event: CalendarEvent) {
        repo.eventsStream.emit(Result.success(event))
    }

}
