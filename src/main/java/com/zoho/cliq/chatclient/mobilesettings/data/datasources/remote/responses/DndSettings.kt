/*
 * Holds two strings read from the quiet_days and quiet_hours JSON keys. Either key may be absent,
 * and then its declared default is used.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DndSettings(
    @Json(name = "quiet_days") val quietDays: String = "",
    @Json(name = "quiet_hours") val quietHours: String = "06:00-09:00"
)
