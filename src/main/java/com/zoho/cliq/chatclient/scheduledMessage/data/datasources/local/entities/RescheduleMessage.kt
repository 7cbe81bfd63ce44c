/*
 * Maps a reschedule payload for Gson: SerializedName binds scheduleTime, timeZone and
 * scheduleStatus to snake_case JSON keys, while time and status keep their own names.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

import com.google.gson.annotations.SerializedName

data class RescheduleMessage(
    @SerializedName("schedule_time") val scheduleTime: Long? = null,
    val time: Long? = null,
    @SerializedName("time_zone") val timeZone: String?,
    @SerializedName("schedule_status") val scheduleStatus: String? = null,
    val status: String? = null
    )
