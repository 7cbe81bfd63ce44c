/*
 * Wraps a list of PinnedMessageData with its sync token, type and URL.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class PinnedMessageResponse(
    val data: List<PinnedMessageData>,
    val syncToken: String,
    val type: String,
    val url: String
)
