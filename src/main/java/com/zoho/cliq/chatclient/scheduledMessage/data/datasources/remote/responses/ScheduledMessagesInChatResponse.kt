/*
 * Has the same envelope shape as ScheduledMessageResponse, but data holds a list of scheduled
 * messages alongside optional sync and next tokens.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class ScheduledMessagesInChatResponse(
    val type: String,
    val data: List<ScheduledMessageData>,
    @SerializedName("sync_token")
    val syncToken: String?,
    @SerializedName("next_token")
    val nextToken: String?
)
