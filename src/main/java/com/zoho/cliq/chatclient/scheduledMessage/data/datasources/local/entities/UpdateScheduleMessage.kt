/*
 * Gson body for changing a scheduled message; SerializedName maps each field to its snake_case
 * JSON key, and a default Gson instance leaves out null fields, so only set values are written.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class UpdateScheduleMessage(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("schedule_status")
    val scheduleStatus: String?= null,
    @SerializedName("schedule_time")
    val scheduleTime: Long? = null,
    @SerializedName("schedule_timezone")
    val scheduledTimezone: String? = null,
)
