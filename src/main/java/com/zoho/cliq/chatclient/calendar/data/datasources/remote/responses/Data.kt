/*
 * Describes one calendar event as received from the remote service, with Gson mapping each
 * snake_case JSON key to a camelCase property through SerializedName; nested attachments,
 * attendees, organizer and reminders use their own response types.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Every property is a mutable var and all but the two times are nullable; endTime and startTime
 * default to -1 when the constructor is called without them.
 */
data class Data(

    @SerializedName("attachments")
    var attachments: List<Attachment>?,
    @SerializedName("attendees")
    var attendees: List<Attendee>?,
    @SerializedName("calendar_id")
    var calendarId: String?,
    @SerializedName("chat_id")
    var chatId: String?,
    @SerializedName("description")
    var description: String?,
    @SerializedName("edit_tag")
    var editTag: String?,
    @SerializedName("end_time")
    var endTime: Long = -1,
    @SerializedName("entity_id")
    var entityId: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("location")
    var location: String?,
    @SerializedName("organizer")
    var organizer: Organizer?,
    @SerializedName("reminders")
    var reminders: List<Reminder>?,
    @SerializedName("role")
    var role: String?,
    @SerializedName("start_time")
    var startTime : Long = -1,
    @SerializedName("timezone")
    var timezone: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    var type: String?
)
