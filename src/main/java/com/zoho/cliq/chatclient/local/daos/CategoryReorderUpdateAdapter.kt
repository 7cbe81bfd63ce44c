/*
 * Writes a new sort index into the pin_category row whose id matches; bind fills the three
 * placeholders in the order they appear.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.pin.CategoryReorderUpdate

class CategoryReorderUpdateAdapter : EntityDeleteOrUpdateAdapter<CategoryReorderUpdate>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `pin_category` SET `id` = ?,`index` = ? WHERE `id` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: CategoryReorderUpdate) {
    statement.bindText(1, entity.id)
    statement.bindDouble(2, entity.index)
    // The same id fills the WHERE slot, so the id column is rewritten to its own value.
    statement.bindText(3, entity.id)
  }
}
