/*
 * Turns message metadata into ReplyDetails values. The metadata may be a string, a Hashtable or a
 * HashMap. The private helper turns it into a map and takes out the nested "opr_replydetails" map.
 * The two public functions read the message ID, chat ID, title and time from that map. Every
 * function logs any exception and returns null instead of throwing.
 */
@file:JvmName("ReplyDetailsKt")

package com.zoho.cliq.chatclient.chats.domain

import android.util.Log
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.HashMap
import java.util.Hashtable

/**
 * Returns null when the nested map or its message ID is missing. Whether a chat ID is present
 * decides between a private and a normal reply.
 */
fun getReplyDetails(meta: Any?): ReplyDetails? {
    try {
        val oprReplyDetailsMap = getOprReplyDetailsMap(meta)
        if (oprReplyDetailsMap != null) {
            val msgUId = ZCUtil.getString(oprReplyDetailsMap["msguid"])
            val chatId = ZCUtil.getString(oprReplyDetailsMap["chid"])

            if (msgUId.isNullOrEmpty()) {
                return null
            }

            // Example: msguid "m1" with no chid gives NormalReply("m1", time), and a missing time
            // becomes "".
            if (chatId.isNullOrEmpty()) {
                return ReplyDetails.NormalReply(
                    msgUId = msgUId,
                    sTime = ZCUtil.getString(oprReplyDetailsMap["msgtime"]) ?: ""
                )
            }
            return ReplyDetails.PrivateReply(
                chatId = chatId,
                msgUId = msgUId,
                chatTitle = ZCUtil.getString(oprReplyDetailsMap["chat_title"]) ?: "",
                sTime = ZCUtil.getString(oprReplyDetailsMap["msgtime"]) ?: ""
            )
        }
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return null
}

fun getPrivateReplyDetails(meta: Any?): ReplyDetails.PrivateReply? {
    try {
        val oprReplyDetailsMap = getOprReplyDetailsMap(meta)
        if (oprReplyDetailsMap != null) {
            // Only the presence of the keys is checked. If getString returns null for either
            // value, the !! throws and the catch below makes the result null.
            if (oprReplyDetailsMap.containsKey("chid") && oprReplyDetailsMap.containsKey("msguid")) {
                return ReplyDetails.PrivateReply(
                    chatId = ZCUtil.getString(oprReplyDetailsMap["chid"])!!,
                    msgUId = ZCUtil.getString(oprReplyDetailsMap["msguid"])!!,
                    chatTitle = ZCUtil.getString(oprReplyDetailsMap["chat_title"]) ?: "",
                    sTime = ZCUtil.getString(oprReplyDetailsMap["msgtime"]) ?: ""
                )
            }
        }
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return null
}

private fun getOprReplyDetailsMap(meta: Any?): Map<*, *>? {
    try {
        if (meta == null) {
            return null
        }
        // A Hashtable is written out as a string and parsed again into a map. Any other type gives
        // null.
        val metaMap = when (meta) {
            is String -> {
                HttpDataWraper.getMap(meta) as HashMap<*, *>
            }

            is Hashtable<*, *> -> {
                HttpDataWraper.getMap(HttpDataWraper.getString(meta)) as HashMap<*, *>
            }

            is HashMap<*, *> -> {
                meta
            }

            else -> null
        }

        // A missing or empty map, or an "opr_replydetails" value that is not a map, gives null.
        val replyDetailsMap = if (metaMap.isNullOrEmpty()) {
            null
        } else {
            val optReplyDetails = metaMap["opr_replydetails"]
            if (optReplyDetails is Map<*, *>) {
                optReplyDetails
            } else {
                null
            }
        }
        return replyDetailsMap
    } catch (e: Exception) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }
    return null
}
