/*
 * Writes a ResendSearchedLocationEntity into recent_room_searches with INSERT OR REPLACE.
 * nullif(?, 0) writes an id of 0 as NULL, so the table supplies the key; any other id is kept and
 * replaces a conflicting row.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ResendSearchedLocationEntity

class ResendSearchedLocationEntityInsertAdapter : EntityInsertAdapter<ResendSearchedLocationEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `recent_room_searches` (`id`,`location`,`timestamp`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: ResendSearchedLocationEntity) {
    // id is widened to Long; 0 here becomes NULL through the query's nullif.
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.location)
    // timestamp is already a Long and is bound as is.
    statement.bindLong(3, entity.timestamp)
  }
}
