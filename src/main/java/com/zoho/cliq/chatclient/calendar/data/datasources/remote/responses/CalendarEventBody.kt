/*
 * Carries one calendar event's calendar identifiers, organizer and status, read by Gson from
 * lowercase JSON keys.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Each property takes its value from the JSON key in its SerializedName annotation, not from its
 * Kotlin name.
 */
data class CalendarEventBody(
    @SerializedName("calendarid")
    val calendarId: String,
    @SerializedName("calendaruid")
    val calendarUId: String,
    @SerializedName("organizer")
    val organizer: String,
    @SerializedName("status")
    val status: String
)
