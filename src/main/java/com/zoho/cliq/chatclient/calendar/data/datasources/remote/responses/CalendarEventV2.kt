/*
 * Holds one calendar event read from a remote JSON response, using Gson's SerializedName
 * annotations to bind each JSON key, whether snake_case or run together such as "isallday" and
 * "organizerzuid", to a camelCase Kotlin property. The file has no logic. Nested objects like
 * attendees, reminders, configurations and room are mapped by their own response types, and every
 * list or nested object may be null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * When the class is built directly in Kotlin, the default arguments apply. The four time fields
 * start at -1, the boolean flags start at false, and title, organizerZuid, calendarUid and room
 * start at null. The other nullable fields have no default, so each call must pass them.
 */
data class CalendarEventV2(
    @SerializedName(value =  "attachments") val attachments: List<Attachment>?,
    @SerializedName(value =  "attendees") val attendees: List<Attendee>?,
    @SerializedName(value =  "calendar_id") val calendarId: String = "",
    @SerializedName(value =  "chat_id")val chatId: String?,
    @SerializedName(value =  "description")val description: String?,
    @SerializedName(value =  "edit_tag")val editTag: String?,
    @SerializedName(value =  "end_time")val endTime: Long = -1,
    @SerializedName(value =  "entity_id") val entityId: String?,
    @SerializedName(value =  "id")val id: String?,
    @SerializedName(value =  "location")val location: String?,
    @SerializedName(value =  "organizer")val organizer: Organizer?,
    @SerializedName(value =  "isallday")val isAllDay: Boolean = false,
    @SerializedName(value =  "is_break")val isBreak: Boolean = false,
    @SerializedName(value =  "is_deleted")val isDeleted: Boolean = false,
    @SerializedName(value =  "recurrence_id")val recurrenceId: String?,
    @SerializedName(value =  "recurrence_rule")val recurrenceRule: String?,
    @SerializedName(value =  "role") val role: String?,
    @SerializedName(value =  "start_time") val startTime: Long = -1,
    @SerializedName(value =  "timezone")val timezone: String?,
    @SerializedName(value =  "start_date")val startDate: String?,
    @SerializedName(value =  "end_date")val endDate: String?,
    @SerializedName("title") val title: String? = null,
    @SerializedName(value =  "type")val type: String?,
    @SerializedName(value =  "reminders")val reminders: List<Reminder>?,
    @SerializedName(value =  "configurations")val configurations: Configurations?,
    @SerializedName(value =  "scheduled_start_time")val scheduledStartTime: Long = -1,
    @SerializedName(value =  "scheduled_end_time")val scheduledEndTime: Long = -1,
    @SerializedName(value =  "organizerzuid")val organizerZuid: String? = null,
    @SerializedName(value =  "calendaruid") val calendarUid: String? = null,
    @SerializedName(value =  "is_big_chat_event") val isBigChat: Boolean = false,

    @SerializedName(value =  "room") val room: Room? = null,

    )
