/*
 * Wraps a calendar event in a successful Result and emits it on the repository's events stream
 * through the suspending emit.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.channel.domain.Result

internal class EmitEventToStream(private val repo: CalendarEventRepoImpl) {
    suspend operator fun invoke (event: CalendarEvent){
        repo.getEventsStream().emit(Result.success(event))
    }
}
