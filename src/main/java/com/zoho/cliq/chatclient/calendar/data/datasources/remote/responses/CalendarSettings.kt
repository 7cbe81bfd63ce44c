/*
 * Holds calendar display settings that Gson maps from snake_case JSON keys, with every field
 * nullable so an absent key stays null.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * hourStart and hourEnd are plain integers with no range check here, and the format and week-start
 * values stay raw strings.
 */
data class CalendarSettings(
    @SerializedName("date_format")
    val dateFormat:String?,
    @SerializedName("default_view")
    val defaultView:String?,
    @SerializedName("hour_end")
    val hourEnd:Int?,
    @SerializedName("hour_start")
    val hourStart:Int?,
    @SerializedName("theme")
    val theme:String?,
    @SerializedName("time_format")
    val timeFormat:String?,
    @SerializedName("week_start")
    val weekStart:String?
)
