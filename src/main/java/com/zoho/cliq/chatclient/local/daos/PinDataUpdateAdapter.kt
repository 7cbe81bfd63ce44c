/*
 * Refreshes the descriptive columns of a pinned chat (participant count, recipients summary,
 * thread state, title and type) on the pin_chat row matched by chatID. Category, index, image and
 * last-message columns are outside the SET list, so they keep their stored values.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.pin.PinDataUpdate

class PinDataUpdateAdapter : EntityDeleteOrUpdateAdapter<PinDataUpdate>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `pin_chat` SET `chatID` = ?,`participantCount` = ?,`recipientsSummary` = ?,`threadState` = ?,`title` = ?,`type` = ? WHERE `chatID` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PinDataUpdate) {
    statement.bindText(1, entity.chatID)
    // Each nullable field becomes SQL NULL when absent, which clears that column rather than
    // keeping the old value.
    val _tmpParticipantCount: Int? = entity.participantCount
    if (_tmpParticipantCount == null) {
      statement.bindNull(2)
    } else {
      statement.bindLong(2, _tmpParticipantCount.toLong())
    }
    val _tmpRecipientsSummary: String? = entity.recipientsSummary
    if (_tmpRecipientsSummary == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpRecipientsSummary)
    }
    val _tmpThreadState: String? = entity.threadState
    if (_tmpThreadState == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpThreadState)
    }
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpTitle)
    }
    val _tmpType: String? = entity.type
    if (_tmpType == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpType)
    }
    // chatID fills both the first SET slot and the WHERE slot.
    statement.bindText(7, entity.chatID)
  }
}
