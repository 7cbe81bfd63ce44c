/*
 * Request body for sending a GIF message, mapped to snake_case JSON keys under both Gson and Moshi
 * so either library writes the same names. The message id, URL and pixel size are required, the
 * session id is nullable, and the thread, reply and scheduling fields default to null.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.remote.entities

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendGifBody(
    @SerializedName("msgid") @Json(name = "msgid") val msgId: String,
    @SerializedName("url") @Json(name = "url") val url: String,
    @SerializedName("sid") @Json(name = "sid") val sessionId: String?,
    @SerializedName("width") @Json(name = "width") val width: Int,
    @SerializedName("height") @Json(name = "height") val height: Int,
    @SerializedName("thread_message_id") @Json(name = "thread_message_id") val threadMessageId: String? = null,
    @SerializedName("post_in_parent") @Json(name = "post_in_parent") val postInParent: Boolean? = null,
    @SerializedName("schedule_time") @Json(name = "schedule_time") val scheduleTime: String? = null,
    @SerializedName("schedule_status") @Json(name = "schedule_status") val scheduleStatus: String? = null,
    @SerializedName("schedule_timezone") @Json(name = "schedule_timezone") val scheduleTimezone: String? = null,
    @SerializedName("reply_to") @Json(name = "reply_to") val replyTo: String? = null
)
