/*
 * Bundles one recurring-event update as an immutable value, mixing the remote Room type with local
 * attachment, reminder and configuration entities.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room

/**
 * Only id, title, calendarId and eventType are non-null; six nullable fields lack defaults and
 * must be passed, while the rest default to null or false.
 */
data class RecurrenceEventUpdateEntity(
    val id: String,
    val title: String,
    val location: String? = null,
    val calendarId: String,
    val agenda: String?,
    val editTag: String?,
    val rule: String? = null,
    val isAllDay: Boolean = false,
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
    val eventAttendingStatus:String? = null,
    val room:Room?
)
