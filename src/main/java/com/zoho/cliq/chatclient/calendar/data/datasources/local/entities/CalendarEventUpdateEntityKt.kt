/*
 * Converts a stored calendar event into the update entity by copying each field across by name.
 * Only the start and end times change: CalendarUtils normalizes them using the all-day flag and
 * the matching date. The JvmName annotation exposes the function to Java as a static method on
 * CalendarEventUpdateEntityKt.
 */
@file:JvmName("CalendarEventUpdateEntityKt")

package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.zoho.cliq.chatclient.calendar.CalendarUtils

// Helper extension to convert CalendarEventEntity to CalendarEventUpdateEntity
fun CalendarEventEntity.toCalendarEventUpdateEntity(): CalendarEventUpdateEntity {
    // Every parameter is passed explicitly, so none of the update entity's defaults, such as -1
    // times, apply here.
    return CalendarEventUpdateEntity(
        id = this.id,
        title = this.title,
        location = this.location,
        calendarId = this.calendarId,
        agenda = this.agenda,
        editTag = this.editTag,
        startTime = CalendarUtils.getNormalizedAllDayStartTime(this.startTime, this.isAllDay, this.startDate),
        endTime = CalendarUtils.getNormalizedAllDayEndTime(this.endTime, this.isAllDay, this.endDate),
        isAllDay = this.isAllDay,
        recurrenceId = this.recurrenceId,
        rule = this.rule,
        breakEvent = this.breakEvent,
        timeZone = this.timeZone,
        organizerId = this.organizerId,
        cliqEntityId = this.cliqEntityId,
        chatId = this.chatId,
        role = this.role,
        eventType = this.eventType,
        attendees = this.attendees,
        attachments = this.attachments,
        reminders = this.reminders,
        configurations = this.configurations,
        deletedRecurrencesList = this.deletedRecurrencesList,
        eventAttendingStatus = this.eventAttendingStatus,
        room = this.room
    )
}
