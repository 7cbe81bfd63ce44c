/*
 * Holds one pinned-message record with snake_case field names; message is untyped and primary
 * defaults to false.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class PinnedMessageData(
    val chat_id: String,
    val created_time: Long,
    val creator: Creator,
    val expiry_time: Long,
    val last_modified_time: Long,
    val message: Any?,
    val message_id: String,
    val primary: Boolean = false
)
