/*
 * Turns stored pinned-message entities into PinnedMessage models for display. Each entity's
 * serialized message is parsed back into a map, and getMessageMap rebuilds it as a message row: it
 * copies every field under an upper-cased key, then writes derived fields such as type, send time,
 * revision, moderation flag, sticker text and pin details over them. getMessageType picks the
 * attachment type from the shape of the msg field. toListOfPinnedMessage treats the first entity
 * as the primary pin, so the order of the list decides which message is marked primary.
 */
package com.zoho.cliq.chatclient.pinnedmessages.mapper

import android.util.Log

import com.zoho.cliq.chatclient.calendar.EventNativeWidget
import com.zoho.cliq.chatclient.calendar.getOperation
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.expressions.State
import com.zoho.cliq.chatclient.expressions.getCustomerSticker
import com.zoho.cliq.chatclient.expressions.hasSticker
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGSTATUS
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGTYPE
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

fun PinnedMessageEntity.toPinnedMessage(primaryMessageId: String?): PinnedMessage {
    // Only a Map result is kept; otherwise messages is null, getMessageMap returns null and the
    // model's message is null.
    val messages =
        HttpDataWraper.getMap(this.message).takeIf {
            it is Map<*, *>
        } as Map<String, Any>?

    val messageMap = this.getMessageMap(messages, primaryMessageId)
    // The meta entry, or an empty string when it is absent, goes through getString and getObject;
    // only a Hashtable result becomes the model's meta, anything else gives null.
    val widget = messages?.get("meta") ?: ""
    val map =
        HttpDataWraper.getObject(HttpDataWraper.getString(widget))
            .takeIf {
                it is Hashtable<*, *>
            } as Hashtable<*, *>?
    return PinnedMessage(
        chatId = this.chatId,
        messageId = this.messageId,
        msgUid = this.msgUid,
        createdTime = this.createdTime,
        creatorId = this.creatorId,
        creatorName = this.creatorName,
        expiryTime = this.expiryTime,
        lastModifiedTime = this.lastModifiedTime,
        primary = this.primary,
        meta = map,
        message = messageMap,
        position = this.position
    )
}


fun List<PinnedMessageEntity>.toListOfPinnedMessage(): List<PinnedMessage> {
    // Every entity receives the first entity's messageId as primary_message_id; an empty list
    // yields an empty result.
    val primaryMessage = if (this.isNotEmpty()) this[0].messageId else null
    val list: MutableList<PinnedMessage> = mutableListOf()
    val iterator = this.listIterator()
    while (iterator.hasNext()) {
        val value = iterator.next()
        list.add(value.toPinnedMessage(primaryMessage))
    }
    return list
}

private fun PinnedMessageEntity.getMessageMap(
    messageMap: Map<String, Any>?,
    primaryMessageId: String?
): HashMap<String, Any?>? {
    // Starts empty and is filled only when the parsed message exists, so a null map produces a
    // null result.
    val thisMessage: HashMap<String, Any?>? = HashMap<String, Any?>()
    if (messageMap != null) {
        val messageType = getMessageType(messageMap)
        var mtype: Int = ZCUtil.getInteger(messageMap["mtype"])
        // time is read as a string; a non-numeric string gives a null STIME.
        var stime: Long? = (messageMap["time"] as String).toLongOrNull()
        var isModified = false
        // these message types take their time from origin_time; type 64 counts as modified
        if (mtype == 63 || mtype == 64 || mtype == 66) {
            stime = (messageMap["origin_time"] as String).toLongOrNull()
            if (mtype == 64) {
                isModified = true
            }
        }

        // Revision precedence is version, then revision, else -1, and a revision inside meta, read
        // below, overrides both; for example, version 3 with meta revision 5 stores REVISION 5.
        var revision = if (messageMap.containsKey("version")) {
            ZCUtil.getInteger(messageMap["version"])
        } else if (messageMap.containsKey("revision")) {
            ZCUtil.getInteger(messageMap["revision"])
        } else -1
        val message: String? = HttpDataWraper.getString(messageMap["msg"])
        val currentUser = CommonUtil.getCurrentUser()
        var stickerMessage: String? = null
        try {
            if (messageMap.containsKey("meta")) {
                // meta is used as a map here while the raw value is also kept under meta_obj; the
                // copy loop below stores META as a string.
                val msgMeta = messageMap.get("meta") as Map<String, Any>?
                thisMessage?.put("meta_obj", messageMap["meta"])
                if (msgMeta != null) {
                    if (msgMeta.containsKey("native_widget")) {
                        val nativeWidget = msgMeta["native_widget"] as Map<String, Any>?
                        val nativeWidgetType = if (nativeWidget != null) ZCUtil.getString(
                            nativeWidget["type"],
                            ""
                        ) else ""
                        // Channel welcome and events widgets are both flagged
                        // is_event_native_widget; the parsed widget itself is stored only when its
                        // operation is absent or is not statuschange, reminder or delete.
                        if (nativeWidgetType != null && (nativeWidgetType.equals(
                                "channelwelcomewidget",
                                ignoreCase = true
                            )
                                    || nativeWidgetType.equals("events", ignoreCase = true))
                        ) {
                            thisMessage?.put("is_event_native_widget", true)


                            val eventNativeWidget =
                                RetrofitBuilder.gson
                                    .fromJson(
                                        HttpDataWraper.getString(msgMeta["native_widget"]),
                                        EventNativeWidget::class.java
                                    )
                            val operation = eventNativeWidget.getOperation()
                            if (eventNativeWidget != null) {
                                if (operation != null) {
                                    if (!(operation == "statuschange" || operation == "reminder" || operation == "delete")
                                    )
                                        thisMessage?.put("event_native_widget", eventNativeWidget)
                                } else {
                                    thisMessage?.put("event_native_widget", eventNativeWidget)
                                }
                            }
                        }
                    }
                    if (msgMeta.containsKey("revision")){
                        revision = ZCUtil.getInteger(msgMeta["revision"])
                    }
                }
            }


            // Sticker checks apply only to plain messages. A sticker whose org matches the app
            // account and whose state is disabled is shown as its expression name text and not
            // marked as a sticker; any other recognised customer sticker sets isSticker true.
            if (messageType == MSGTYPE.MESSAGE) {

                val isSticker = hasSticker(currentUser!!, message!!)
                var custSticker = false
                if (isSticker) {
                    val sticker = getCustomerSticker(message)
                    custSticker = sticker != null
                    if (sticker != null && sticker.orgId == ClientSyncManager.getInstance(
                            currentUser
                        ).clientSyncConfiguration.appAccountId && sticker.state == State.DISABLED.code
                    ) {
                        thisMessage?.put("MESSAGE", sticker.expressionNameWithLimiters)
                        stickerMessage = sticker.expressionNameWithLimiters
                        custSticker = false
                    }
                    thisMessage?.put("isSticker", custSticker)
                }
            }

        } catch (e: Exception) {
            // Any failure in the meta or sticker handling is logged and the row is still built
            // from the remaining fields.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }

        // Keys are copied upper-cased; Double values become Int, so an mtype of 63.0 is stored as
        // 63, and meta is stored as a string.
        for (key in messageMap.entries) {
            val keyString: String = key.key.toString().uppercase()
            if (key.value is Double) {
                thisMessage?.put(keyString, (key.value as Double).toInt())
            } else if (key.key == "meta") {
                thisMessage?.put(keyString, HttpDataWraper.getString(key.value))
            } else {
                thisMessage?.put(keyString, key.value as Any?)
            }
        }
        // The fixed keys are written after the copy loop so they replace any same-named copied
        // values, such as a REVISION copied from the message.
        thisMessage?.put("REVISION", revision)
        thisMessage?.put("CHATID", this.chatId)
        // A message counts as moderated when ismoderated reads as 1 or as true; either gives
        // IS_MODERATED 1.
        thisMessage?.put(
            "IS_MODERATED",
            if ((ZCUtil.getInteger(messageMap["ismoderated"]) == 1 || ZCUtil.getBoolean(
                    messageMap["ismoderated"]
                ))
            ) 1 else 0
        )
        thisMessage?.put("expiry_time", this.expiryTime)
        thisMessage?.put("created_time", this.createdTime)
        thisMessage?.put("creator_id", this.creatorId)
        thisMessage?.put("creator_name", this.creatorName)
        thisMessage?.put("is_primary", this.primary)
        thisMessage?.put("MODIFIED", if (isModified) 1 else 0)
        thisMessage?.put("STIME", stime)
        thisMessage?.put("LMTIME", this.lastModifiedTime)
        // TYPE stores the MSGTYPE ordinal, so reordering that enum changes the stored values.
        thisMessage?.put("TYPE", messageType.ordinal)
        thisMessage?.put("ZUID", messageMap["sender"])
        // A disabled own-org sticker's expression name takes priority over the raw msg text.
        thisMessage?.put("MESSAGE", stickerMessage ?: HttpDataWraper.getString(messageMap["msg"]))
        // Pinned messages are always marked delivered.
        thisMessage?.put("STATUS", MSGSTATUS.DELIVERED.value())
        thisMessage?.put("primary_message_id", primaryMessageId)
        thisMessage?.put("_id", this.msgUid)
    }
    // The map is empty only when the parsed message was null, and that case returns null.
    return if (thisMessage == null || thisMessage.isEmpty()) null else thisMessage
}

private fun getMessageType(messageMap: Map<String, Any?>): MSGTYPE {
    var msgtype: MSGTYPE = MSGTYPE.MESSAGE
    val msg = messageMap["msg"]
    // Only a map-shaped msg is inspected; a plain text msg stays MESSAGE.
    if (msg is Map<*, *>) {
        val msgTemp: Map<String, Any>? = msg as Map<String, Any>?
        val content = msgTemp?.get("content") as String?
        val mode = msgTemp?.get("mode") as String?
        val extras = msgTemp?.get("extras")
        val lat = msgTemp?.get("lat")
        val allDay = msgTemp?.get("allday")
        msgTemp?.get("dim")

        val dim = msgTemp?.get("dim") as? Map<String, Any>
        val width = (dim?.get("width") as? Number)?.toInt()

        // An image needs a numeric width, while a video only needs dim to be present. Content that
        // fails these tests and is not audio becomes ATTOTHER.
        if (content != null && content.startsWith("image") && width != null) {
            msgtype = MSGTYPE.ATTIMAGE
        } else if (content != null && (content.startsWith("video") || content == "application/x-matroska" || content == "video/x-matroska" || content == "video/webm") && dim != null) {
            msgtype = MSGTYPE.ATTVIDEO
        } else if (content != null && content.startsWith("audio")) {
            msgtype = MSGTYPE.ATTAUDIO
        } else if (content != null) {
            // For example, content image/png without a numeric dim width falls through to
            // ATTOTHER, as does a video type without dim.
            msgtype = MSGTYPE.ATTOTHER
        } else if (lat != null) {
            // Without content, the checks go location, contact, event, then user info; a map
            // matching none of them stays MESSAGE.
            msgtype = MSGTYPE.LOCATION
        } else if (extras != null) {
            msgtype = MSGTYPE.ATTCONTACT
        } else if (allDay != null) {
            msgtype = MSGTYPE.EVENTS
        } else if (mode != null) {
            msgtype = MSGTYPE.USERINFO
        }
    }
    return msgtype
}
