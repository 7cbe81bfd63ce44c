/*
 * Gson-mapped, serializable time span with a timezone string. start and end default to -1 when not
 * passed.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DateAndTime(
    @SerializedName("end")
    val end: Long = -1L,
    @SerializedName("start")
    val start: Long = -1L,
    @SerializedName("timezone")
    val timezone: String?
) : Serializable
