/*
 * Wraps a single PinnedMessageData with its sync token, type and URL.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class PinMessageResponse(
    val data: PinnedMessageData,
    val syncToken: String,
    val type: String,
    val url: String
)
