/*
 * Holds one calendar event as an immutable value, combining its timing, recurrence, organizer,
 * chat link and nested attachment, reminder and configuration entities with the remote Room type.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room

/**
 * Only id, title, calendarId, eventType and isBigChat require non-null values; agenda, editTag,
 * timeZone, organizerId, role and room have no default, so callers must pass them, even as null.
 * startTime and endTime default to -1, and attendees is one string, not a list.
 */
data class CalendarEventEntity(
    val id : String,
    val title : String,
    val location : String? = null,
    val calendarId : String,
    val agenda : String?,
    val editTag : String?,
    val startTime : Long = -1,
    val endTime : Long = -1,
    val isAllDay : Boolean = false,
    val recurrenceId : String? = null,
    val rule: String? = null,
    val breakEvent : Boolean = false,
    val timeZone: String?,
    val organizerId : String?,
    val cliqEntityId : String? = null,
    val chatId : String? = null,
    val role : String?,
    val eventType : String,
    val attendees : String? = null,
    val attachments : List<AttachmentsEntity>? = null,
    val reminders : List<ReminderEntity>? = null,
    val configurations : ConfigurationsEntity? = null,
    val deletedRecurrencesList : List<String>? = null,
    val eventAttendingStatus : String? = null,
    val calendarIdFromCalendarTable  : String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val isBigChat : Boolean,
    val room : Room?
)
