/*
 * Holds last-message fields read from or written to JSON, with each snake_case key mapped to a
 * nullable string.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLastMessageInfo(
    @Json(name = "message_type") val messageType: String?,
    @Json(name = "sender_id") val senderId: String?,
    @Json(name = "sender_name") val senderName: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "time") val time: String?
)
