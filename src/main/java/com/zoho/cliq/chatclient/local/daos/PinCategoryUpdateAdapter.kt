/*
 * Renames a pin category by setting title and symbol on the pin_category row with the matching id,
 * leaving its index untouched; OR ABORT undoes this statement if a constraint fails.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.pin.PinCategoryRename

class PinCategoryUpdateAdapter : EntityDeleteOrUpdateAdapter<PinCategoryRename>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `pin_category` SET `id` = ?,`title` = ?,`symbol` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: PinCategoryRename) {
    statement.bindText(1, entity.id)
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpTitle)
    }
    val _tmpSymbol: String? = entity.symbol
    if (_tmpSymbol == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpSymbol)
    }
    // Placeholder 4 is the WHERE id; if no row has that id, nothing is changed.
    statement.bindText(4, entity.id)
  }
}
