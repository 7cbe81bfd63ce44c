/*
 * Gson record pairing schedule_time with schedule_timezone; timeZone alone has no default, so
 * every construction must pass it, even as null.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.google.gson.annotations.SerializedName

data class ReScheduleAllToTimeRemote(
    @SerializedName("schedule_time")
    val scheduleTime: String? = null,
    val time : Long? = null,
    @SerializedName("schedule_timezone")
    val timeZone : String?,
    val status: String? = null,
)
