/*
 * Saves a whole pin category row (id, title, symbol and index) into pin_category; on a clashing
 * key, INSERT OR REPLACE removes the old row and stores this one.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory

class PinCategoryInsertAdapter : EntityInsertAdapter<PinCategory>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `pin_category` (`id`,`title`,`symbol`,`index`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PinCategory) {
    statement.bindText(1, entity.id)
    val _tmpTitle: String? = entity.title
    // A null title is stored as SQL NULL rather than as text, and symbol below follows the same
    // rule.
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
    statement.bindDouble(4, entity.index)
  }
}
