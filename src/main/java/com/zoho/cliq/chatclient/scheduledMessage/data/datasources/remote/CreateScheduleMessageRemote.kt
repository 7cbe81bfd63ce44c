/*
 * Describes a scheduled message for Gson, mapping snake_case JSON keys such as schedule_time,
 * reply_to and post_in_parent onto camelCase properties.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.google.gson.annotations.SerializedName

/**
 * Only id, text and shouldPostInParent lack defaults, so every constructor call must pass them.
 */
data class CreateScheduleMessageRemote(

    val id : String,

    val text: String?,

    @SerializedName("schedule_time")
    val scheduleTime: String? = null,

    @SerializedName("schedule_status")
    val scheduleStatus: String? = null,

    @SerializedName("schedule_timezone")
    val scheduledTimeZone: String? = null,

    @SerializedName("reply_to")
    val replyToMessageUID: String? = null,

    @SerializedName("reply_from")
    val replyFromChatID: String? = null,

    @SerializedName("post_in_parent")
    val shouldPostInParent: Boolean,
)
