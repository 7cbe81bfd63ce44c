/*
 * Gson request body for the RSVP status call, sending calendar_id and an optional edit_tag.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class AttendanceStatusBody(
    @SerializedName("calendar_id")
    val calendarId: String,
    @SerializedName("edit_tag")
    val editTag: String?
)
