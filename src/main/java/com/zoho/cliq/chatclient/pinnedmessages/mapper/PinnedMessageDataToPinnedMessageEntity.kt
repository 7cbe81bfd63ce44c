/*
 * Converts pinned-message data from the server into local entities, keeping the message map as a
 * serialized string and giving each entity a one-based list position.
 */
package com.zoho.cliq.chatclient.pinnedmessages.mapper

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import com.zoho.wms.common.HttpDataWraper

fun PinnedMessageData.toPinnedMessageEntity(position: Int): PinnedMessageEntity {
    // The msguid entry must be a String; a missing or non-string value throws here.
    val messageMap = (this.message as MutableMap<*, *>).toMutableMap()
    return PinnedMessageEntity(
        this.message_id,
        this.chat_id,
        messageMap.get("msguid") as String,
        this.creator.id,
        this.creator.name,
        this.created_time,
        this.expiry_time,
        this.last_modified_time,
        this.primary,
        HttpDataWraper.getString(messageMap),
        position
        )
}

fun List<PinnedMessageData>.toListOfPinnedMessageEntity(chatId: String): List<PinnedMessageEntity> {
    val list: MutableList<PinnedMessageEntity> = mutableListOf()
    val iterator = this.listIterator()
    var i = 0
    while (iterator.hasNext()) {
        val value = iterator.next()
        // Positions advance after a null message but not after an exception: with three items
        // where the second is null, the entities get positions 1 and 3; if the second throws
        // instead, they get 1 and 2.
        val index = i + 1
        try {
            if (value.message == null){
                CliqSdk.setNonFatalException(Exception("Pinned message is null for $chatId"))
            } else {
                list.add(value.toPinnedMessageEntity(index))
            }
            i = index
        } catch (e: Exception) {
            CliqSdk.setNonFatalException(e)
        }

    }
    return list
}
