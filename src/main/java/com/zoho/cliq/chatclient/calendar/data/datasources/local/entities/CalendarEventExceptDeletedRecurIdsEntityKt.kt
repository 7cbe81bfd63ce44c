/*
 * Maps a CalendarEventEntity onto CalendarEventExceptDeletedRecurIdsEntity by copying all 24
 * fields across. JvmName fixes the class name that Java callers use for this function.
 */
@file:JvmName("CalendarEventExceptDeletedRecurIdsEntityKt")

package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

fun CalendarEventEntity.toCalendarEventExceptDeletedRecurIdsEntity() : CalendarEventExceptDeletedRecurIdsEntity{
    // Arguments are positional, so they must follow the constructor's parameter order. Swapping
    // same-typed neighbours such as startTime and endTime would still compile.
    return CalendarEventExceptDeletedRecurIdsEntity(
        id,
        title,
        location,
        calendarId,
        agenda,
        editTag,
        startTime,
        endTime,
        isAllDay,
        recurrenceId,
        rule,
        breakEvent,
        timeZone,
        organizerId,
        cliqEntityId,
        chatId,
        role,
        eventType,
        attendees,
        attachments,
        reminders,
        configurations,
        eventAttendingStatus,
        room
    )
}
