/*
 * Loads the whole messageversion table as MessageVersionEntity objects on a read-only connection
 * obtained through performSuspending. Column positions are resolved once, then each row is read,
 * with NULL checks only for MSG and METAEDIT, and the statement is closed in a finally block
 * whatever happens.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.database.entities.MessageVersionEntity
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public class MessageVersionDao_Impl(
  __db: RoomDatabase,
) : MessageVersionDao {
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  /**
   * With no WHERE, LIMIT or ORDER BY, the list holds the whole table in the order SQLite returns
   * it, and is empty for an empty table.
   */
  public override suspend fun getAllMessageVersions(): List<MessageVersionEntity> {
    val _sql: String = "SELECT * FROM messageversion"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHID: Int = getColumnIndexOrThrow(_stmt, "CHID")
        val _columnIndexOfMSGUID: Int = getColumnIndexOrThrow(_stmt, "MSGUID")
        val _columnIndexOfMSG: Int = getColumnIndexOrThrow(_stmt, "MSG")
        val _columnIndexOfTIME: Int = getColumnIndexOrThrow(_stmt, "TIME")
        val _columnIndexOfMETAEDIT: Int = getColumnIndexOrThrow(_stmt, "METAEDIT")
        val _result: MutableList<MessageVersionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageVersionEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCHID: String
          // CHID, MSGUID and TIME are read without an isNull check, so they are treated as
          // non-null text; only MSG and METAEDIT can come back as null.
          _tmpCHID = _stmt.getText(_columnIndexOfCHID)
          val _tmpMSGUID: String
          _tmpMSGUID = _stmt.getText(_columnIndexOfMSGUID)
          val _tmpMSG: String?
          if (_stmt.isNull(_columnIndexOfMSG)) {
            _tmpMSG = null
          } else {
            _tmpMSG = _stmt.getText(_columnIndexOfMSG)
          }
          val _tmpTIME: String
          _tmpTIME = _stmt.getText(_columnIndexOfTIME)
          val _tmpMETAEDIT: String?
          if (_stmt.isNull(_columnIndexOfMETAEDIT)) {
            _tmpMETAEDIT = null
          } else {
            _tmpMETAEDIT = _stmt.getText(_columnIndexOfMETAEDIT)
          }
          _item = MessageVersionEntity(_tmpId,_tmpCHID,_tmpMSGUID,_tmpMSG,_tmpTIME,_tmpMETAEDIT)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column here is read as Int or String without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
