/*
 * Writes a MeetingThemeEntity into meeting_theme with INSERT OR REPLACE. All four columns are
 * bound as text with no null branches.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.MeetingThemeEntity

class MeetingThemeEntityInsertAdapter : EntityInsertAdapter<MeetingThemeEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `meeting_theme` (`id`,`name`,`status`,`thumbnailUrl`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: MeetingThemeEntity) {
    // Each field is bound directly, so the entity's fields must all be non-null.
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.status)
    statement.bindText(4, entity.thumbnailUrl)
  }
}
