/*
 * Writes a complete pinned-chat row into pin_chat, covering all thirteen columns from chatID to
 * addInfo. bind must set placeholders 1 to 13 in the same order as the column list in createQuery,
 * so adding or moving a column means changing both together. With INSERT OR REPLACE, a row that
 * clashes on a unique key is deleted and this one stored in its place, so any column left null
 * here replaces whatever was stored before.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.pin.PinChat

class PinChatInsertAdapter : EntityInsertAdapter<PinChat>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `pin_chat` (`chatID`,`pinCategoryID`,`participantCount`,`recipientsSummary`,`threadState`,`title`,`type`,`index`,`lastMessageInfo`,`imageURL`,`imageID`,`channelType`,`addInfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PinChat) {
    // chatID and pinCategoryID are bound directly with no null branch, unlike the optional fields
    // below.
    statement.bindText(1, entity.chatID)
    statement.bindText(2, entity.pinCategoryID)
    // Optional Int values are widened with toLong() because the statement binds integers as Long;
    // a null count becomes SQL NULL.
    val _tmpParticipantCount: Int? = entity.participantCount
    if (_tmpParticipantCount == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpParticipantCount.toLong())
    }
    val _tmpRecipientsSummary: String? = entity.recipientsSummary
    if (_tmpRecipientsSummary == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpRecipientsSummary)
    }
    val _tmpThreadState: String? = entity.threadState
    if (_tmpThreadState == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpThreadState)
    }
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpTitle)
    }
    val _tmpType: String? = entity.type
    if (_tmpType == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpType)
    }
    // index is a Double bound as a floating value at placeholder 8, matching `index`, the eighth
    // column in the list.
    statement.bindDouble(8, entity.index)
    val _tmpLastMessageInfo: String? = entity.lastMessageInfo
    if (_tmpLastMessageInfo == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpLastMessageInfo)
    }
    val _tmpImageURL: String? = entity.imageURL
    if (_tmpImageURL == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpImageURL)
    }
    val _tmpImageID: String? = entity.imageID
    if (_tmpImageID == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpImageID)
    }
    // channelType is the second optional Int and gets the same null-or-toLong handling as
    // participantCount.
    val _tmpChannelType: Int? = entity.channelType
    if (_tmpChannelType == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpChannelType.toLong())
    }
    val _tmpAddInfo: String? = entity.addInfo
    if (_tmpAddInfo == null) {
      statement.bindNull(13)
    } else {
      statement.bindText(13, _tmpAddInfo)
    }
  }
}
