/*
 * Holds one calendar event together with details of its calendar, such as its colour, its name and
 * whether it is the default, as a single immutable value. Properties with no default must be
 * passed at construction, while the optional ones fall back to null, false or -1.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room

/**
 * As a data class, its equals, hashCode and copy cover every constructor property. This includes
 * the attachment, reminder and deleted-recurrence lists, so two instances are equal only when
 * those lists hold equal elements in the same order. startTime and endTime stay -1 when the caller
 * passes no value.
 */
data class EventWithCalendarDetailsEntity(
    val id: String,
    val title: String,
    val location: String? = null,
    val calendarId: String,
    val agenda: String?,
    val editTag: String?,
    val startTime: Long = -1,
    val endTime: Long = -1,
    val isAllDay: Boolean = false,
    val calendarUid: String? = null,
    val breakEvent: Boolean = false,
    val recurrenceId: String? = null,
    val rule: String? = null,
    val timeZone: String?,
    val organizerId: String?,
    val role: String?,
    val eventType: String,
    val calendarColor: String?,
    val calendarName: String?,
    val category: String?,
    val isDefaultCalendar: Boolean = false,
    val entityType: String?,
    val deletedRecurrencesList: List<String>? = null,
    val attendees: String? = null,
    val cliqEntityId: String? =  null,
    val chatId: String? = null,
    val attachments: List<AttachmentsEntity>?=null,
    val reminders: List<ReminderEntity>? = null,
    val configurations: ConfigurationsEntity? = null,
    val attendingStatus: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val isBigChat: Boolean,
    val room: Room?
)
