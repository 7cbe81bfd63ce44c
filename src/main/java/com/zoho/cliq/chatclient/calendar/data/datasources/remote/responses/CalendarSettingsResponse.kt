/*
 * Wraps calendar settings with the response's type and url, each nullable, so data is null when
 * absent.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class CalendarSettingsResponse(
    @SerializedName("data")
    val data: CalendarSettings?,
    @SerializedName("type")
    val type:String?,
    @SerializedName("url")
    val url:String?
)
