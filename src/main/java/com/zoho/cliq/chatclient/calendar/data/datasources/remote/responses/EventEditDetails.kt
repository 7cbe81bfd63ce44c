/*
 * Holds an edited calendar event's fields. Gson's SerializedName binds each property to a
 * snake_case JSON key, so serializing and parsing go through those keys rather than the Kotlin
 * names.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Start and end times are Longs, with the zone held separately. Attendees use the attendee_zuids
 * key. Trailing null defaults let Kotlin callers leave out optional parts.
 */
data class EventEditDetails(
    @SerializedName("title") val title:String,
    @SerializedName("start_time") val startTime:Long,
    @SerializedName("end_time") val endTime:Long,
    @SerializedName("timezone") val timeZone:String,
    @SerializedName("type") val type:String? =null,
    @SerializedName("calendar_id") val calendarId:String,
    @SerializedName("location") val location:String?,
    @SerializedName("description") val description:String?,
    @SerializedName("configurations") val configurations:Configurations? = null,
    @SerializedName("attendee_zuids") val attendees:List<AttendeesEdited>? = null,
    @SerializedName("chat_id") val chatId: String?,
    @SerializedName("cliq_entity_id") val cliqEntityId: String? = null,
    @SerializedName("attachments") val attachments:List<AttachmentEdited>? = null,
    @SerializedName("reminders") val reminders:List<Reminders>? = null,
    @SerializedName("recurrence_rule") val recurrenceRule: String?,
    @SerializedName("recurrence_edit_type") val recurrenceEditType:String?,
    @SerializedName("recurrence_id") val recurrenceId:String?,
    @SerializedName("room") val room:Rooms?,

    )
