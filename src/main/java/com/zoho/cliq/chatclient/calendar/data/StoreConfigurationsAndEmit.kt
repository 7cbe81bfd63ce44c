package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Configurations
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.data.mappers.toRoomEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.copy
import com.zoho.cliq.chatclient.channel.domain.Result

/**
 * Stores configurations to local source and emits the final event as a domain Result to the stream.
 *
 * @param cliqUser The user associated with the event.
 * @param eventId ID of the event.
 * @param calendarId ID of the calendar.
 * @param isBreakEvent Flag for break event handling.
 * @param eventsStream Current event object.
 * @param configurations The configurations to be stored.
 */
internal suspend fun CalendarEventRepoImpl.processAndEmitConfigurations(
    cliqUser: CliqUser,
    eventId: String,
    calendarId: String,
    isBreakEvent: Boolean,
    eventsStream: CalendarEvent,
    configurations: Configurations
) {
    val roomData = configurations.toRoomEntity()
    // Configurations are written locally before the emit completes, so a collector reading the
    // local source after receiving the event finds them stored.
    calendarEventsLocalDataSource.updateConfigurations(
        cliqUser, eventId, calendarId, isBreakEvent, roomData
    );
    // Only the configuration is replaced, and in a copy. The passed eventsStream keeps its old
    // configuration.
    eventsStream
        .copy(configuration = configurations.toDomainEntity())
        .let {
            getEventsStream().emit(
                Result.success(it)
            )
        }
}
