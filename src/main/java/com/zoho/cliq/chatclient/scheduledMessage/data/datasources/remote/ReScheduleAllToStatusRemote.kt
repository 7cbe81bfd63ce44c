/*
 * Gson record whose fields all default to null; only scheduleStatus is renamed, to
 * schedule_status.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.google.gson.annotations.SerializedName

data class ReScheduleAllToStatusRemote(
    val time: Long? = null,
    @SerializedName("schedule_status")
    val scheduleStatus: String? = null,
    val status: String? = null,
)
