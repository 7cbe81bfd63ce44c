/*
 * Builds the update record for an edited scheduled message by rewriting its stored JSON payload.
 * messageString is parsed into a map, copied, edited according to whether the message is text or
 * not, and serialised back with Gson. A second payload is derived from message. Both strings go
 * into the returned UpdateMessageEntity together with the row's id and messageID.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.mappers

import com.google.gson.Gson
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.UpdateMessageEntity
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

fun ScheduledMessageEntity.toUpdateMessageEntity(updatedMessage: String?, gson: Gson, meta: Hashtable<*, *>): UpdateMessageEntity {
    // If messageString does not parse to a map, the raw updatedMessage becomes the new payload
    // string.
    val updatedMessageString = when (val messageMap = HttpDataWraper.getMap(messageString)) {
        is Map<*, *> -> {
            val messageMapCopy = messageMap.toMutableMap()
            // Non-text messages, and those with a null type, keep their text as a comment both at
            // the top level and inside the nested msg map. The casts below require msg to be
            // present as a map.
            if (messageType == null || messageType != com.zoho.cliq.chatclient.message.domain.Message.Type.TEXT.value) {
                // A null updatedMessage clears the comment at both levels and drops any mentions
                // from the stored meta.
                if (updatedMessage == null) {
                    if (messageMapCopy.containsKey("comment")) {
                        messageMapCopy.remove("comment")
                    }
                    (messageMapCopy["msg"] as Map<*, *>).toMutableMap().also {
                        if (it.containsKey("comment")) {
                            it.remove("comment")
                        }
                        if(messageMapCopy.containsKey("meta")){
                            (messageMapCopy["meta"] as Map<*, *>).toMutableMap().also {meta ->
                                if(meta.containsKey("mentions")){
                                    meta.remove("mentions")
                                }
                                messageMapCopy["meta"] = meta
                            }
                        }
                        messageMapCopy["msg"] = it
                    }
                    gson.toJson(messageMapCopy)
                } else {
                    // Otherwise the comment is written at both levels, and the supplied meta's
                    // mentions replace the stored ones. With no stored meta, the whole supplied
                    // meta is used.
                    messageMapCopy["comment"] = updatedMessage
                    (messageMapCopy["msg"] as Map<*, *>).toMutableMap().also {
                        it["comment"] = updatedMessage
                        messageMapCopy["msg"] = it
                    }

                    if(messageMapCopy.containsKey("meta")){
                        (messageMapCopy["meta"] as Map<*, *>).toMutableMap().also {
                            it["mentions"] = (meta as Map<*, *>)["mentions"]
                            messageMapCopy["meta"] = it
                        }
                    }
                    else messageMapCopy["meta"] = meta

                    gson.toJson(messageMapCopy)
                }
            } else {
                // For text messages the updated text replaces msg itself, and meta is handled as
                // in the non-text branch.
                messageMapCopy["msg"] = updatedMessage

                if(messageMapCopy.containsKey("meta")){
                    (messageMapCopy["meta"] as Map<*, *>).toMutableMap().also {
                        it["mentions"] = (meta as Map<*, *>)["mentions"]
                        messageMapCopy["meta"] = it
                    }
                }
                else messageMapCopy["meta"] = meta

                gson.toJson(messageMapCopy)
            }
        }

        else -> {
            updatedMessage
        }
    }

    // For non-text types, message must parse to a map, and its comment is set. Text types get the
    // bare updated text.
    val updateMessage = if (messageType == null || messageType != com.zoho.cliq.chatclient.message.domain.Message.Type.TEXT.value) {
        (HttpDataWraper.getMap(message) as Map<*, *>).toMutableMap().let {
            it["comment"] = updatedMessage
            gson.toJson(it)
        }
    } else updatedMessage

    return UpdateMessageEntity(id, messageID, updateMessage, updatedMessageString)
}
