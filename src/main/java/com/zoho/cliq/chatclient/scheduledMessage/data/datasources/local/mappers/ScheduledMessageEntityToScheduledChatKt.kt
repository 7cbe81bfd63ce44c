/*
 * Maps stored scheduled-message rows to the domain ScheduledMessage. Both public mappers parse the
 * stored payload and chat details, resolve the chat type from the payload's ctype and copy meta.
 * When level-3 logging is on they log only the length of the chat title, and they fill thread
 * details for thread chats. toScheduledMessage falls back to the row's chatType when the payload
 * can't be parsed, while toAllScheduledMessage sets the sender id to the other participant in
 * one-to-one chats. Private helpers turn stored integers into enums, and getMsgTypeforData
 * classifies an attachment map by its content prefix.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.mappers

import com.google.gson.Gson
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGTYPE
import com.zoho.cliq.chatclient.message.domain.ChatDetails
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.message.domain.Sender
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.HashMap
import java.util.Hashtable

fun ScheduledMessageEntity.toScheduledMessage(gson: Gson, cliqUser: CliqUser): ScheduledMessage {
    // A payload that is not a Hashtable yields null here. The chat type then comes from the row's
    // stored value, and meta and messageObject stay null.
    val messageJson = HttpDataWraper.getObject(messageString) as? Hashtable<*, *>
    // Parsed with Gson here but with HttpDataWraper in toAllScheduledMessage; only string and
    // boolean keys are read from it.
    val chatDetailsJson = gson.fromJson(chatDetails, HashMap::class.java)
    val isLevel3LogsEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()
    // Meta is re-serialised with Gson so that it can be parsed back below into the Hashtable the
    // domain object holds.
    val metaJson = if (messageJson?.containsKey("meta") == true) {
        gson.toJson(messageJson["meta"])
    } else null

    val resolvedChatType = if (messageJson == null) {
        chatType?.getChatType()
    } else {
        // ctype may arrive as Double or Int, so both are accepted; for example 3.0 becomes 3
        // before lookup. A parsed payload without ctype gives no chat type, even if the row has
        // one.
        if (messageJson.containsKey("ctype")) {
            (if (messageJson["ctype"] is Double) (messageJson["ctype"] as Double).toInt() else messageJson["ctype"] as Int).getChatType()
        } else {
            null
        }
    }

    // Only the length of the title goes into the log entry.
    val logData = chatDetailsJson?.get("title") as String?
    if(isLevel3LogsEnabled){
        PNSEvent.log(
            cliqUser = cliqUser,
            type = LogType.CONNECT,
            logPurpose = LogPurposes.buildLogMessage(
                LogPurposes.SCHEDULED_MESSAGE_ENTITY, LogPurposes.D_NAME
            )
        ) {
            it.addLength(logData?.length ?: 0)
        }
    }

    return ScheduledMessage(
        messageID = messageID,
        messageType = messageType.getMessageType(),
        chatType = resolvedChatType,
        meta = if (metaJson != null) HttpDataWraper.getObject(metaJson) as java.util.Hashtable<*, *> else null,
        dName = chatDetailsJson?.get("title") as String?,
        sender = Sender(id = creatorZuid, name = null),
        createdTime = createdTime,
        status = messageStatus.getMessageStatus(),
        textMessage = message ?: messageString,
        chatID = chatID,
        chatDetails = if (resolvedChatType?.type == ChatType.THREAD_CHAT.type && chatDetailsJson != null) {
            // Thread details are built only for thread chats whose chat details parsed, and the
            // thread title is the chat title.
            ChatDetails(
                parentChatID = chatDetailsJson["chatid"] as String?,
                threadID = chatDetailsJson["thread_message_id"] as String?,
                parentTitle = chatDetailsJson["parent_chat_title"] as String?,
                threadTitle = chatDetailsJson["title"] as String?,
                isAThreadFollower = chatDetailsJson["is_follower"] as Boolean?
            )
        } else {
            null
        },
        scheduleMessageID = id,
        scheduledTime = scheduledTime,
        timeZone = timeZone,
        scheduledStatus = scheduleStatus,
        messageObject = if(messageJson != null){
            // Non-text payloads wrap the content in msg, so that inner value is used when present;
            // otherwise the whole payload is used.
            if(messageType == null || messageType != com.zoho.cliq.chatclient.message.domain.Message.Type.TEXT.value){
                if(messageJson.containsKey("msg")){
                    messageJson["msg"]
                } else {
                    messageJson
                }
            } else messageJson
        } else null,
        attachmentFilePath = attachmentFilePath
    )
}

/**
 * Same mapping as toScheduledMessage, but the row's chatType is never consulted. A null or
 * unparseable payload gives no chat type and no messageObject, and textMessage comes only from
 * message.
 */
fun ScheduledMessageEntity.toAllScheduledMessage(gson: Gson, cliqUser: CliqUser): ScheduledMessage {
    val messageJson =
        messageString?.let { HttpDataWraper.getObject(messageString) as? Hashtable<*, *> }
    val chatDetailsJson = HttpDataWraper.getObject(chatDetails) as? Hashtable<*, *>
    val isLevel3LogsEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled()
    val metaJson = if (messageJson?.containsKey("meta") == true) {
        gson.toJson(messageJson["meta"])
    } else null

    // Same code-to-enum lookup as getChatType, written out inline; an unrecognised value maps to
    // UNKNOWN.
    val resolvedChatType = if (messageJson != null) {
        if (messageJson.containsKey("ctype")) {
            val chatTypeValue =
                if (messageJson["ctype"] is Double) (messageJson["ctype"] as Double).toInt() else messageJson["ctype"] as Int
            when (chatTypeValue) {
                ChatType.ONE_TO_ONE.type -> ChatType.ONE_TO_ONE
                ChatType.BOT.type -> ChatType.BOT
                ChatType.CHANNEL.type -> ChatType.CHANNEL
                ChatType.CUSTOM_CHAT.type -> ChatType.CUSTOM_CHAT
                ChatType.THREAD_CHAT.type -> ChatType.THREAD_CHAT
                ChatType.ENTITY_CHAT.type -> ChatType.ENTITY_CHAT
                else -> ChatType.UNKNOWN
            }
        } else null
    } else null

    // For one-to-one chats the sender id becomes the other participant's zuid, taken from
    // recipantssummary, which must then be a non-null string. Every other chat type keeps chatID.
    val chatIdProcessed = if (chatDetailsJson == null) {
        chatID
    } else {
        when (resolvedChatType) {
            ChatType.ONE_TO_ONE -> {
                getUserZuid(creatorZuid, chatDetailsJson["recipantssummary"] as String)
            }

            else -> {
                chatID
            }
        }
    }

    val logData = chatDetailsJson?.get("title") as String?
    val sender = Sender(id = chatIdProcessed, name = chatDetailsJson?.get("title") as String?, profileImageURL = profileImageUrl)
    if(isLevel3LogsEnabled){
        PNSEvent.log(
            cliqUser = cliqUser,
            type = LogType.CONNECT,
            logPurpose = LogPurposes.buildLogMessage(
                LogPurposes.SCHEDULED_MESSAGE_ENTITY, LogPurposes.D_NAME
            )
        ) {
            it.addLength(logData?.length ?: 0)
        }
    }

    return ScheduledMessage(
        messageID = messageID,
        messageType = messageType.getMessageType(),
        chatType = resolvedChatType,
        meta = if (metaJson != null) HttpDataWraper.getObject(metaJson) as java.util.Hashtable<*, *> else null,
        dName = chatDetailsJson?.get("title") as String?,
        sender = sender,
        createdTime = createdTime,
        status = messageStatus.getMessageStatus(),
        textMessage = message,
        chatID = chatID,
        chatDetails = if (resolvedChatType == ChatType.THREAD_CHAT && chatDetailsJson != null) {
            ChatDetails(
                parentChatID = chatDetailsJson["chatid"] as String?,
                threadID = chatDetailsJson["thread_message_id"] as String?,
                parentTitle = chatDetailsJson["parent_chat_title"] as String?,
                threadTitle = chatDetailsJson["title"] as String?,
                isAThreadFollower = chatDetailsJson["is_follower"] as Boolean?
            )
        } else {
            null
        },
        scheduleMessageID = id,
        scheduledTime = scheduledTime,
        timeZone = timeZone,
        scheduledStatus = scheduleStatus,
        messageObject = messageJson?.let{ if(messageType == null || messageType != com.zoho.cliq.chatclient.message.domain.Message.Type.TEXT.value){
            if(messageJson.containsKey("msg")){
                messageJson["msg"]
            } else null
        } else messageJson
        },
        attachmentFilePath = attachmentFilePath
    )
}

/**
 * Unrecognised codes map to UNKNOWN rather than failing.
 */
private fun Int.getChatType(): ChatType {
    return when (this) {
        ChatType.ONE_TO_ONE.type -> ChatType.ONE_TO_ONE
        ChatType.BOT.type -> ChatType.BOT
        ChatType.CHANNEL.type -> ChatType.CHANNEL
        ChatType.CUSTOM_CHAT.type -> ChatType.CUSTOM_CHAT
        ChatType.THREAD_CHAT.type -> ChatType.THREAD_CHAT
        ChatType.ENTITY_CHAT.type -> ChatType.ENTITY_CHAT
        else -> ChatType.UNKNOWN
    }
}

/**
 * Any unrecognised status, as well as FAILED itself, maps to FAILED.
 */
private fun Int.getMessageStatus(): MessageStatus {
    return when (this) {
        MessageStatus.SENT.value -> MessageStatus.SENT
        MessageStatus.SENDING.value -> MessageStatus.SENDING
        MessageStatus.DELIVERED.value -> MessageStatus.DELIVERED
        MessageStatus.FAILED.value -> MessageStatus.FAILED
        else -> MessageStatus.FAILED
    }
}

/**
 * A null or unrecognised type maps to UNKNOWN_TYPE.
 */
private fun Int?.getMessageType(): com.zoho.cliq.chatclient.message.domain.Message.Type {
    if (this == null) return com.zoho.cliq.chatclient.message.domain.Message.Type.UNKNOWN_TYPE
    return when (this) {
        com.zoho.cliq.chatclient.message.domain.Message.Type.TEXT.value -> com.zoho.cliq.chatclient.message.domain.Message.Type.TEXT
        com.zoho.cliq.chatclient.message.domain.Message.Type.IMAGE.value -> com.zoho.cliq.chatclient.message.domain.Message.Type.IMAGE
        com.zoho.cliq.chatclient.message.domain.Message.Type.VIDEO.value -> com.zoho.cliq.chatclient.message.domain.Message.Type.VIDEO
        com.zoho.cliq.chatclient.message.domain.Message.Type.AUDIO.value -> com.zoho.cliq.chatclient.message.domain.Message.Type.AUDIO
        com.zoho.cliq.chatclient.message.domain.Message.Type.FILE.value -> com.zoho.cliq.chatclient.message.domain.Message.Type.FILE
        else -> com.zoho.cliq.chatclient.message.domain.Message.Type.UNKNOWN_TYPE
    }
}

/**
 * Checks run in order and the first match wins. Image needs a width in dim, video needs only dim,
 * audio needs only the prefix, any other content is ATTOTHER, and no content keeps MESSAGE. For
 * example, content image/png without dim fails the image and video checks and ends as ATTOTHER.
 */
fun getMsgTypeforData(al1: Hashtable<*, *>): MSGTYPE {
    var msgType: MSGTYPE? = MSGTYPE.MESSAGE
    val content = al1["content"] as String?
    val dim = al1["dim"] as Hashtable<*, *>?
    val w = dim?.get("width") as Int?
    when {
        (content != null && content.startsWith("image") && w != null) -> {
            msgType = MSGTYPE.ATTIMAGE
        }

        (content != null && content.startsWith("video") && dim != null) -> {
            msgType = MSGTYPE.ATTVIDEO
        }
        content != null && content.startsWith("audio") -> {
            msgType = MSGTYPE.ATTAUDIO
        }
        (content != null) -> {
            msgType = MSGTYPE.ATTOTHER
        }
    }
    return msgType!!
}

/**
 * Returns the first recipient's zuid unless it belongs to the creator, in which case it returns
 * the second's; a summary of A then B with creator A gives B. The summary must parse to a list,
 * with a second entry whenever the first is the creator.
 */
private fun getUserZuid(creatorZuid: String?, recipientsSummary: String): String {
    (HttpDataWraper.getObject(recipientsSummary) as List<*>).also {
        if ((it[0] as Hashtable<*, *>)["zuid"] as String != creatorZuid) {
            return (it[0] as Hashtable<*, *>)["zuid"] as String
        } else {
            return (it[1] as Hashtable<*, *>)["zuid"] as String
        }
    }
}
