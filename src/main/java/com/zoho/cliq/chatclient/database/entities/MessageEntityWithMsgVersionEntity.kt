/*
 * Room result type pairing an embedded MessageEntity with its version's message text and edit
 * time.
 */
package com.zoho.cliq.chatclient.database.entities

import androidx.room.Embedded

data class MessageEntityWithMsgVersionEntity(
    @Embedded
    val chatHistoryMsg: MessageEntity,
    var msg: String? = null,
    val editTime: String
):ChatMessageItemEntity() {
}
