/*
 * Writes a BranchEntity into the branches table with INSERT OR REPLACE, so a row that conflicts
 * with an existing one on a unique constraint replaces that row. createQuery gives the SQL with
 * eleven placeholders, and bind fills them by 1-based index in the same order as the column list.
 * Nullable fields become SQL NULL, Booleans become 1 or 0 and Int fields are widened to Long.
 * Changing the column list means changing the matching indices in bind, or values land in the
 * wrong columns.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BranchEntity

class BranchEntityInsertAdapter : EntityInsertAdapter<BranchEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `branches` (`id`,`name`,`hasResource`,`hasResourceManager`,`isAnyDay`,`notifyEmail`,`timeZone`,`workEndDay`,`workEndHour`,`workStartDay`,`workStartHour`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: BranchEntity) {
    // id is bound with no null branch, so the entity field must be non-null; index 1 is the first
    // column, `id`.
    statement.bindText(1, entity.id)
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpName)
    }
    // A nullable Boolean maps to three states: true to 1, false to 0 and null to NULL, so a
    // missing flag stays distinct from false.
    val _tmpHasResource: Boolean? = entity.hasResource
    val _tmp: Int?
    _tmp = if (_tmpHasResource == null) null else if (_tmpHasResource) 1 else 0
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmp.toLong())
    }
    val _tmpHasResourceManager: Boolean? = entity.hasResourceManager
    val _tmp_1: Int?
    _tmp_1 = if (_tmpHasResourceManager == null) null else if (_tmpHasResourceManager) 1 else 0
    if (_tmp_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp_1.toLong())
    }
    // isAnyDay uses the same three-state encoding and goes to column 5.
    val _tmpIsAnyDay: Boolean? = entity.isAnyDay
    val _tmp_2: Int?
    _tmp_2 = if (_tmpIsAnyDay == null) null else if (_tmpIsAnyDay) 1 else 0
    if (_tmp_2 == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp_2.toLong())
    }
    val _tmpNotifyEmail: String? = entity.notifyEmail
    if (_tmpNotifyEmail == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpNotifyEmail)
    }
    val _tmpTimeZone: String? = entity.timeZone
    if (_tmpTimeZone == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpTimeZone)
    }
    // Day fields are integers widened to Long for bindLong; for example 5 is bound as 5L, and null
    // stays NULL.
    val _tmpWorkEndDay: Int? = entity.workEndDay
    if (_tmpWorkEndDay == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpWorkEndDay.toLong())
    }
    // Hour fields are bound as text, unlike the day fields next to them.
    val _tmpWorkEndHour: String? = entity.workEndHour
    if (_tmpWorkEndHour == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpWorkEndHour)
    }
    val _tmpWorkStartDay: Int? = entity.workStartDay
    if (_tmpWorkStartDay == null) {
      statement.bindNull(10)
    } else {
      statement.bindLong(10, _tmpWorkStartDay.toLong())
    }
    // Last placeholder, index 11, must stay the last column in the query.
    val _tmpWorkStartHour: String? = entity.workStartHour
    if (_tmpWorkStartHour == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpWorkStartHour)
    }
  }
}
