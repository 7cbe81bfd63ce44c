/*
 * Holds an optional date-time string and time-zone id, mapped to the JSON keys date_time and
 * time_zone_id.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionDateTimeInputValueMessage(
    @Json(name = "date_time") val dateTime: String?,
    @Json(name = "time_zone_id") val timeZoneId: String?,
)
