/*
 * Holds one scheduled message as Gson reads it, with snake_case JSON keys mapped onto the fields.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * The message and chat_details fields stay untyped as Any, so readers check their runtime type;
 * time, timezone and schedule_status may be null.
 */
data class ScheduledMessageData(
    val creator: String,
    val message: Any,
    val time: Long?,
    @SerializedName("created_time")
    val createdTime: Long,
    @SerializedName("chat_details")
    val chatDetails: Any,
    @SerializedName("timezone")
    val timeZone: String?,
    val id: String,
    @SerializedName("schedule_status")
    val scheduleStatus: String?
)
