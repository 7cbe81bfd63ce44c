/*
 * Updates only the image URL and image ID of the pin_chat row whose chatID matches, so the rest of
 * the pinned-chat data stays as stored.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.pin.datasource.local.entities.PinImageMeta

class PinImageMetaUpdateAdapter : EntityDeleteOrUpdateAdapter<PinImageMeta>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `pin_chat` SET `chatID` = ?,`imageURL` = ?,`imageID` = ? WHERE `chatID` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PinImageMeta) {
    statement.bindText(1, entity.chatID)
    // A null URL or ID is written as SQL NULL, clearing the stored value.
    val _tmpImageURL: String? = entity.imageURL
    if (_tmpImageURL == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpImageURL)
    }
    val _tmpImageID: String? = entity.imageID
    if (_tmpImageID == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpImageID)
    }
    // chatID at placeholder 4 selects the row to change.
    statement.bindText(4, entity.chatID)
  }
}
