/*
 * Maps a response whose data array becomes calendarObject, beside type and url, with var fields
 * callers may reassign.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class CalendarsResponse(
    @SerializedName("data")
    var calendarObject: List<CalendarObject>,
    @SerializedName("type")
    var type: String?,
    @SerializedName("url")
    var url: String?
)
