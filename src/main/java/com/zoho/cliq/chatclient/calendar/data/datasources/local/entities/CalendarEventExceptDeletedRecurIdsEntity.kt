/*
 * Holds one calendar event's fields as plain read-only values. The extension function in
 * CalendarEventExceptDeletedRecurIdsEntityKt builds it from a CalendarEventEntity, passing every
 * field by position in declaration order.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room

/**
 * This is an ordinary class, not a data class, so two instances with equal fields still compare
 * unequal. startTime and endTime default to -1L when left out.
 */
class CalendarEventExceptDeletedRecurIdsEntity(
    val id: String,
    val title: String,
    val location: String? = null,
    val calendarId: String,
    val agenda: String?,
    val editTag: String?,
    val startTime: Long = -1L,
    val endTime: Long = -1L,
    val isAllDay: Boolean = false,
    val recurrenceId: String? = null,
    val rule: String? = null,
    val breakEvent: Boolean = false,
    val timeZone: String?,
    val organizerId: String?,
    val cliqEntityId: String? = null,
    val chatId: String? = null,
    val role: String?,
    val eventType: String,
    val attendees: String? = null,
    val attachments: List<AttachmentsEntity>? = null,
    val reminders: List<ReminderEntity>? = null,
    val configurations: ConfigurationsEntity? = null,
    val eventAttendingStatus: String? = null,
    val room: Room?
)
