/*
 * Implements the member query by running SELECT * on the Room connection in a suspending read.
 * Each row is mapped to a ChatMemberEntity by column name. The column positions are resolved once
 * before rows are stepped, and the statement is closed whether mapping succeeds or throws.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.database.entities.ChatMemberEntity

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class ChatMemberDao_Impl(
  private val __db: RoomDatabase,
) : ChatMemberDao {
  public override suspend fun getAllChatMembers(): List<ChatMemberEntity> {
    val _sql: String = "SELECT * FROM zohochatmembers"
    // The flags ask performSuspending for a read-only connection without wrapping the work in a
    // transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // getColumnIndexOrThrow throws when a column is absent. If the table lacks any of these
        // eight columns, the query fails before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHID: Int = getColumnIndexOrThrow(_stmt, "CHID")
        val _columnIndexOfZUID: Int = getColumnIndexOrThrow(_stmt, "ZUID")
        val _columnIndexOfZOID: Int = getColumnIndexOrThrow(_stmt, "ZOID")
        val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfEMAIL: Int = getColumnIndexOrThrow(_stmt, "EMAIL")
        val _columnIndexOfSTATUS: Int = getColumnIndexOrThrow(_stmt, "STATUS")
        val _columnIndexOfFLAG: Int = getColumnIndexOrThrow(_stmt, "FLAG")
        val _result: MutableList<ChatMemberEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ChatMemberEntity
          val _tmpId: Int
          // `_id` is read as a long and narrowed to Int to match the entity.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCHid: String
          // CHID, ZUID, ZOID and DNAME are read with no null check. EMAIL, STATUS and FLAG, by
          // contrast, map SQL NULL to Kotlin null.
          _tmpCHid = _stmt.getText(_columnIndexOfCHID)
          val _tmpZUid: String
          _tmpZUid = _stmt.getText(_columnIndexOfZUID)
          val _tmpZOid: String
          _tmpZOid = _stmt.getText(_columnIndexOfZOID)
          val _tmpDNAME: String
          _tmpDNAME = _stmt.getText(_columnIndexOfDNAME)
          val _tmpEMAIL: String?
          if (_stmt.isNull(_columnIndexOfEMAIL)) {
            _tmpEMAIL = null
          } else {
            _tmpEMAIL = _stmt.getText(_columnIndexOfEMAIL)
          }
          val _tmpSTATUS: String?
          if (_stmt.isNull(_columnIndexOfSTATUS)) {
            _tmpSTATUS = null
          } else {
            _tmpSTATUS = _stmt.getText(_columnIndexOfSTATUS)
          }
          val _tmpFLAG: Int?
          if (_stmt.isNull(_columnIndexOfFLAG)) {
            _tmpFLAG = null
          } else {
            _tmpFLAG = _stmt.getLong(_columnIndexOfFLAG).toInt()
          }
          _item = ChatMemberEntity(_tmpId,_tmpCHid,_tmpZUid,_tmpZOid,_tmpDNAME,_tmpEMAIL,_tmpSTATUS,_tmpFLAG)
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps to a plain Int or String.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
