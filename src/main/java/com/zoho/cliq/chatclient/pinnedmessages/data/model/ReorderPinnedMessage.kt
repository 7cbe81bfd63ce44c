/*
 * Carries a message id, a sync timestamp and an optional pin_above target.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class ReorderPinnedMessage(
    val last_sync_time: Long,
    val message_id: String,
    val pin_above: String?,
)
