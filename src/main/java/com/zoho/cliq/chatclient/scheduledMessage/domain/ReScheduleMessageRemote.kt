/*
 * Reschedule fields for Gson; schedule_time, time_zone and schedule_status map from snake_case
 * keys, while time and status keep their own names.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.google.gson.annotations.SerializedName

data class ReScheduleMessageRemote(
    @SerializedName("schedule_time")
    val scheduleTime: String? = null,

    val time: String? = null,

    @SerializedName("time_zone")
    val timeZone: String?,

    @SerializedName("schedule_status")
    val scheduleStatus: String? = null,

    val status: String? = null
)
