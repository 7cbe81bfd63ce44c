/*
 * Gives one read and write view over two message entity types so callers can handle either without
 * casting. Each extension branches on the runtime type: MessageEntityWithMsgVersionEntity
 * delegates to its nested chatHistoryMsg, while MentionsEntity reads or writes its own fields. Any
 * other subtype yields null from the getters, or an empty string from zUId. The setters leave
 * other subtypes unchanged.
 */
package com.zoho.cliq.chatclient.chathistory.domain

import com.zoho.cliq.chatclient.database.entities.ChatMessageItemEntity
import com.zoho.cliq.chatclient.database.entities.MentionsEntity
import com.zoho.cliq.chatclient.database.entities.MessageEntityWithMsgVersionEntity

/**
 * Non-null variant: a missing mentions zUId and unknown subtypes both collapse to an empty string.
 */
val ChatMessageItemEntity.zUId: String
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.zUId
        is MentionsEntity -> zUId ?: ""
        else -> ""
    }

val ChatMessageItemEntity.status: Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.status
        is MentionsEntity -> status
        else -> null
    }

/**
 * Message entities hold the text in two places, chatHistoryMsg.message and the outer msg field, so
 * both are written and reads from either agree; the message getter below reads only
 * chatHistoryMsg.
 */
fun ChatMessageItemEntity.setMessage(message: String) {
    when (this) {
        is MessageEntityWithMsgVersionEntity -> {
            chatHistoryMsg.message = message
            msg=message
        }
        is MentionsEntity -> {
            this.message = message
        }
    }
}

/**
 * Null is stored as given; the revision getter reads the same fields back.
 */
fun ChatMessageItemEntity.setRevision(value: Int?) {
    when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.revision = value
        is MentionsEntity -> this.revision = value
    }
}

val ChatMessageItemEntity.revision: Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.revision
        is MentionsEntity -> revision
        else -> null
    }

/**
 * Both sources are turned into Long with toLong(); a null source field stays null through the safe
 * call.
 */
val ChatMessageItemEntity.serverTime: Long?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.serverTime?.toLong()
        is MentionsEntity -> sTime?.toLong()
        else -> null
    }
val ChatMessageItemEntity.meta: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.meta
        is MentionsEntity -> meta
        else -> null
    }
val ChatMessageItemEntity.dName: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.dName
        is MentionsEntity -> dName
        else -> null
    }

val ChatMessageItemEntity.type: Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.type
        is MentionsEntity -> type
        else -> null
    }

/**
 * Reads the fields named modified and returns them as Int, unlike serverTime, which is widened to
 * Long.
 */
val ChatMessageItemEntity.modifiedTime: Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.modified
        is MentionsEntity -> modified
        else -> null
    }
val ChatMessageItemEntity.message: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.message
        is MentionsEntity -> message
        else -> null
    }

/**
 * Only message entities carry a translation; mentions always yield null.
 */
val ChatMessageItemEntity.translate: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.translate
        is MentionsEntity -> null
        else -> null
    }

val ChatMessageItemEntity.pkId: Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.pkId
        is MentionsEntity -> pkId
        else -> null
    }


val ChatMessageItemEntity.visibility: Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.visibility
        is MentionsEntity -> visibility
        else -> null
    }


/**
 * The mentions value goes through toString() so both branches return String; null stays null via
 * the safe call.
 */
val ChatMessageItemEntity.filePath: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.filePath
        is MentionsEntity -> filePath?.toString()
        else -> null
    }


val ChatMessageItemEntity.chatId: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.chatId
        is MentionsEntity -> chatId
        else -> null
    }

val ChatMessageItemEntity.msgId: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.msgId
        is MentionsEntity -> msgId
        else -> null
    }
val ChatMessageItemEntity.msgUId: String?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.msgUId
        is MentionsEntity -> msgUId
        else -> null
    }
/**
 * No mentions branch here, so mentions entities yield null, as do unknown subtypes.
 */
val ChatMessageItemEntity.isRead : Int?
    get() = when (this) {
        is MessageEntityWithMsgVersionEntity -> chatHistoryMsg.isRead
        else -> null
    }
