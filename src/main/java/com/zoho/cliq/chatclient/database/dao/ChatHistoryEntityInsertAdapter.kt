/*
 * Writes one ChatHistoryEntity into zohochathistory. createQuery supplies an INSERT OR IGNORE
 * statement with 39 positional parameters, and bind fills them from the entity's fields in column
 * order. Because of OR IGNORE, a row that breaks a constraint is skipped without an error and the
 * stored row stays as it was. Nullable fields become SQL NULL when null, and otherwise text or a
 * 64-bit integer.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.api.entities.ChatHistoryEntity

/**
 * Differs from ChannelEntityInsertAdapter in its conflict policy: a conflicting insert is dropped
 * here instead of throwing.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
public class `ChatHistoryEntityInsertAdapter` : EntityInsertAdapter<ChatHistoryEntity>() {
  /**
   * nullif(?, 0) turns a pkId of 0 into a NULL _id, while any other pkId is stored as given. With
   * OR IGNORE, an insert that conflicts on a key leaves the existing row in place.
   */
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `zohochathistory` (`_id`,`CHATID`,`TITLE`,`TYPE`,`LMSGINFO`,`CSTATUS`,`LMTIME`,`UNREAD`,`ACTIVEPARTICIPANTS`,`ACTPARTSENDERID`,`PARTICIPANTSCOUNT`,`SYNC`,`ISPRIVATE`,`ISTYPING`,`DRAFT`,`DRAFTTIME`,`MUTEINTERVAL`,`CTYPE`,`LSENDER`,`TYPINGSTIME`,`DELETED`,`CLEARED`,`USTATUS`,`PINNED`,`UNREADTIME`,`ADDINFO`,`IS_CUSTOM_GROUP`,`LMSGMETA`,`MSGMODIFIED`,`SCROLLTIME`,`ISGUESTCHAT`,`LRMSGUID`,`OFFLINETIME`,`CREATOR`,`UNREADREACTIONMSGUID`,`UNREADMSGUID`,`SANITIZED_NAME`,`TRANSCRIPT_SYNC_VERSION`,`CHAT_SCORE`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Parameter indexes run from 1 to 39 in the same order as the column list in createQuery, from
   * _id to CHAT_SCORE.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ChatHistoryEntity) {
    statement.bindLong(index = 1, value = entity.pkId.toLong())
    // chatId is bound with no null check, so every chat history row gets a CHATID.
    statement.bindText(index = 2, value = entity.chatId)
    if (entity.title == null) {
      statement.bindNull(index = 3)
    } else {
      statement.bindText(index = 3, value = entity.title)
    }
    if (entity.type == null) {
      statement.bindNull(index = 4)
    } else {
      statement.bindLong(index = 4, value = entity.type.toLong())
    }
    if (entity.lMsgInfo == null) {
      statement.bindNull(index = 5)
    } else {
      // This field and a few others (lmTime, unRead, lMsgMeta, lReadMsgUId) are read again with !!
      // after the null check when they are bound.
      statement.bindText(index = 5, value = entity.lMsgInfo!!)
    }
    if (entity.cStatus == null) {
      statement.bindNull(index = 6)
    } else {
      statement.bindLong(index = 6, value = entity.cStatus.toLong())
    }
    if (entity.lmTime == null) {
      statement.bindNull(index = 7)
    } else {
      // lmTime is passed to bindLong without conversion, so it is already a Long; draftTime and
      // muteInterval below are bound the same way.
      statement.bindLong(index = 7, value = entity.lmTime!!)
    }
    if (entity.unRead == null) {
      statement.bindNull(index = 8)
    } else {
      // unRead is converted with toLong, so it is a narrower number type than Long.
      statement.bindLong(index = 8, value = entity.unRead!!.toLong())
    }
    if (entity.activeParticipants == null) {
      statement.bindNull(index = 9)
    } else {
      statement.bindText(index = 9, value = entity.activeParticipants)
    }
    if (entity.actPartSenderId == null) {
      statement.bindNull(index = 10)
    } else {
      statement.bindText(index = 10, value = entity.actPartSenderId)
    }
    if (entity.participantsCount == null) {
      statement.bindNull(index = 11)
    } else {
      statement.bindLong(index = 11, value = entity.participantsCount.toLong())
    }
    if (entity.sync == null) {
      statement.bindNull(index = 12)
    } else {
      statement.bindLong(index = 12, value = entity.sync.toLong())
    }
    if (entity.isPrivate == null) {
      statement.bindNull(index = 13)
    } else {
      statement.bindLong(index = 13, value = entity.isPrivate.toLong())
    }
    if (entity.isTyping == null) {
      statement.bindNull(index = 14)
    } else {
      // isTyping is bound as text, while isPrivate just above is bound as an integer.
      statement.bindText(index = 14, value = entity.isTyping)
    }
    if (entity.draft == null) {
      statement.bindNull(index = 15)
    } else {
      statement.bindText(index = 15, value = entity.draft)
    }
    if (entity.draftTime == null) {
      statement.bindNull(index = 16)
    } else {
      // No toLong here, so draftTime is already a Long.
      statement.bindLong(index = 16, value = entity.draftTime)
    }
    if (entity.muteInterval == null) {
      statement.bindNull(index = 17)
    } else {
      // No toLong here, so muteInterval is already a Long.
      statement.bindLong(index = 17, value = entity.muteInterval)
    }
    if (entity.cType == null) {
      statement.bindNull(index = 18)
    } else {
      statement.bindLong(index = 18, value = entity.cType.toLong())
    }
    if (entity.lSender == null) {
      statement.bindNull(index = 19)
    } else {
      statement.bindText(index = 19, value = entity.lSender)
    }
    if (entity.typingSTime == null) {
      statement.bindNull(index = 20)
    } else {
      statement.bindLong(index = 20, value = entity.typingSTime.toLong())
    }
    if (entity.deleted == null) {
      statement.bindNull(index = 21)
    } else {
      statement.bindLong(index = 21, value = entity.deleted.toLong())
    }
    if (entity.cleared == null) {
      statement.bindNull(index = 22)
    } else {
      statement.bindLong(index = 22, value = entity.cleared.toLong())
    }
    if (entity.uStatus == null) {
      statement.bindNull(index = 23)
    } else {
      // uStatus and pinned at indexes 23 and 24 are written as text.
      statement.bindText(index = 23, value = entity.uStatus)
    }
    if (entity.pinned == null) {
      statement.bindNull(index = 24)
    } else {
      statement.bindText(index = 24, value = entity.pinned)
    }
    if (entity.unReadTime == null) {
      statement.bindNull(index = 25)
    } else {
      // In this table UNREADTIME is written as text, whereas ChannelEntityInsertAdapter binds the
      // channel's UNREADTIME as an integer.
      statement.bindText(index = 25, value = entity.unReadTime)
    }
    if (entity.addInfo == null) {
      statement.bindNull(index = 26)
    } else {
      // ADDINFO is written as text, as it is in zohochannel.
      statement.bindText(index = 26, value = entity.addInfo)
    }
    if (entity.isCustomGroup == null) {
      statement.bindNull(index = 27)
    } else {
      statement.bindLong(index = 27, value = entity.isCustomGroup.toLong())
    }
    if (entity.lMsgMeta == null) {
      statement.bindNull(index = 28)
    } else {
      statement.bindText(index = 28, value = entity.lMsgMeta!!)
    }
    if (entity.msgModified == null) {
      statement.bindNull(index = 29)
    } else {
      statement.bindText(index = 29, value = entity.msgModified)
    }
    if (entity.scrollTime == null) {
      statement.bindNull(index = 30)
    } else {
      // scrollTime is bound as text, not as an integer.
      statement.bindText(index = 30, value = entity.scrollTime)
    }
    if (entity.isGuestChat == null) {
      statement.bindNull(index = 31)
    } else {
      statement.bindLong(index = 31, value = entity.isGuestChat.toLong())
    }
    if (entity.lReadMsgUId == null) {
      statement.bindNull(index = 32)
    } else {
      // LRMSGUID at index 32 is re-read with !! for the bind, like lMsgInfo.
      statement.bindText(index = 32, value = entity.lReadMsgUId!!)
    }
    if (entity.offlineTime == null) {
      statement.bindNull(index = 33)
    } else {
      // offlineTime is converted with toLong, so it is a narrower number type than Long.
      statement.bindLong(index = 33, value = entity.offlineTime.toLong())
    }
    if (entity.creator == null) {
      statement.bindNull(index = 34)
    } else {
      statement.bindText(index = 34, value = entity.creator)
    }
    if (entity.unreadReactionMsgUids == null) {
      statement.bindNull(index = 35)
    } else {
      statement.bindText(index = 35, value = entity.unreadReactionMsgUids)
    }
    if (entity.unreadMsgUid == null) {
      statement.bindNull(index = 36)
    } else {
      statement.bindText(index = 36, value = entity.unreadMsgUid)
    }
    if (entity.sanitizedName == null) {
      statement.bindNull(index = 37)
    } else {
      statement.bindText(index = 37, value = entity.sanitizedName)
    }
    if (entity.transcriptSyncVersion == null) {
      statement.bindNull(index = 38)
    } else {
      // TRANSCRIPT_SYNC_VERSION is written as text.
      statement.bindText(index = 38, value = entity.transcriptSyncVersion)
    }
    if (entity.chatScore == null) {
      statement.bindNull(index = 39)
    } else {
      // CHAT_SCORE is the last parameter, 39, and is written as text.
      statement.bindText(index = 39, value = entity.chatScore)
    }
  }
}
