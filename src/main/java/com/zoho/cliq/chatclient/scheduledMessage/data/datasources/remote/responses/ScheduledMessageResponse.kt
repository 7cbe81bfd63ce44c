/*
 * Wraps a single scheduled message with its type string and optional sync and next tokens.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class ScheduledMessageResponse(
    val type: String,
    val data: ScheduledMessageData,
    @SerializedName("sync_token")
    val syncToken: String?,
    @SerializedName("next_token")
    val nextToken: String?
)
