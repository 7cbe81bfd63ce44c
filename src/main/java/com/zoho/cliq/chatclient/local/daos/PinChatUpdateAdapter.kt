/*
 * Moves a pinned chat to a category and position by setting pinCategoryID and index on the
 * pin_chat row whose chatID matches, leaving its other columns unchanged.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.pin.PinUpdate

class PinChatUpdateAdapter : EntityDeleteOrUpdateAdapter<PinUpdate>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `pin_chat` SET `chatID` = ?,`pinCategoryID` = ?,`index` = ? WHERE `chatID` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PinUpdate) {
    statement.bindText(1, entity.chatID)
    statement.bindText(2, entity.pinCategoryID)
    statement.bindDouble(3, entity.index)
    statement.bindText(4, entity.chatID)
  }
}
