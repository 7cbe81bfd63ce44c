/*
 * One page of calendar events mapped by Gson, with flags for more events and the next modified
 * time.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Only type and url lack defaults, so code constructing it directly must always supply those two.
 */
data class CalendarEventsResponse(
    @SerializedName("data")
    val data: List<CalendarEventV2> = emptyList(),
    @SerializedName("seen_events")
    val seenEvents: List<Any> = emptyList(),
    @SerializedName("has_more_events")
    val hasMoreEvents: Boolean = false,
    @SerializedName("next_modified_time")
    val nextModifiedTime: String = "",
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String
)
