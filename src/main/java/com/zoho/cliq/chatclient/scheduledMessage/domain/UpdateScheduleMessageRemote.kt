/*
 * Holds optional text, schedule status, time and timezone, which Gson serializes under snake_case
 * JSON keys for an update request.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.google.gson.annotations.SerializedName

data class UpdateScheduleMessageRemote(
    @SerializedName("text") val text: String? = null,
    @SerializedName("schedule_status") val scheduleStatus: String? = null,
    @SerializedName("schedule_time") val scheduleTime: String? = null,
    @SerializedName("schedule_timezone") val scheduledTimezone: String? = null,
)
