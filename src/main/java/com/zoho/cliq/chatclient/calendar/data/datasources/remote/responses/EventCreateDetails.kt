/*
 * Gson request body for creating an event, which maps Kotlin properties to snake_case keys. Title,
 * start and end times, time zone and calendar id are required and non-null. Location and room have
 * no default, so they must be passed, though either may be null. The remaining lists and options
 * default to null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Attendees and attendeeZuids go out under separate keys, so a caller may fill either one or both.
 */
data class EventCreateDetails(
    @SerializedName("title")
    val title: String,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("timezone")
    val timeZone: String,
    @SerializedName("calendar_id")
    val calendarId: String,
    @SerializedName("location")
    val location: String?,
    @SerializedName("attendees")
    val attendees: List<String>?=null,
    @SerializedName("attendee_zuids")
    val attendeeZuids: List<String>?=null,
    @SerializedName("description")
    val description: String?=null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("chat_id")
    val chatId: String? = null,
    @SerializedName("attachment_ids")
    val attachmentIds: List<String>?=null,
    @SerializedName("recurrence_rule")
    val recurrenceRule: String? = null,
    @SerializedName("reminders")
    val reminders: List<Reminders>? = null,
    @SerializedName("configurations")
    val configurations: Configurations? = null,
    @SerializedName("room")
    val room: Rooms?,
)
