/*
 * Gson record whose three nullable fields default to null and map to the schedule_status,
 * schedule_time and schedule_timezone JSON keys.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.google.gson.annotations.SerializedName

data class ReScheduleRemote(
    @SerializedName("schedule_status")
    val scheduleStatus: String? = null,
    @SerializedName("schedule_time")
    val scheduleTime: String? = null,
    @SerializedName("schedule_timezone")
    val scheduledTimezone: String? = null
)
