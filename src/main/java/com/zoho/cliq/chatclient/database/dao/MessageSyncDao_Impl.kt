/*
 * Reads rows from the messagesync table through the RoomDatabase given to the constructor and maps
 * them into MessageSyncEntity objects or simple counts and flags. Each method prepares one SQL
 * statement on a connection lent by performSuspending or performBlocking, binds any arguments,
 * steps through the result and closes the statement in a finally block. The suspend methods suit
 * coroutine callers, while hasMessageSyncByChId and getMessageSyncs hold the calling thread until
 * the query ends. No method writes to the table, and calls share nothing but the database
 * reference.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.database.entities.MessageSyncEntity
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
public class MessageSyncDao_Impl(
  __db: RoomDatabase,
) : MessageSyncDao {
  /**
   * Database handle that every query borrows its connection from; it is set once in init and never
   * reassigned.
   */
  private val __db: RoomDatabase
  init {
    this.__db = __db
  }

  /**
   * Returns at most 100 messagesync rows, lowest _id first. An empty table gives an empty list.
   */
  public override suspend fun getAllChatMembers(): List<MessageSyncEntity> {
    val _sql: String = "SELECT * FROM messagesync ORDER BY _id LIMIT 100"
    // The true and false arguments ask for a read-only connection used outside a transaction, and
    // the lambda's value becomes the method's return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved once per query, not per row, and each lookup throws if its
        // column is missing from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHID: Int = getColumnIndexOrThrow(_stmt, "CHID")
        val _columnIndexOfSTARTTIME: Int = getColumnIndexOrThrow(_stmt, "STARTTIME")
        val _columnIndexOfENDTIME: Int = getColumnIndexOrThrow(_stmt, "ENDTIME")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfHASTOP: Int = getColumnIndexOrThrow(_stmt, "HASTOP")
        val _result: MutableList<MessageSyncEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageSyncEntity
          val _tmpId: Int
          // _id is read as a Long and narrowed with toInt, which keeps only the low 32 bits, so a
          // stored 4294967297 would come back as 1.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCHID: String
          _tmpCHID = _stmt.getText(_columnIndexOfCHID)
          // STARTTIME, ENDTIME, SYNC and HASTOP are nullable, so isNull is checked before getLong,
          // which would not give null for a NULL cell.
          val _tmpSTARTTIME: Long?
          if (_stmt.isNull(_columnIndexOfSTARTTIME)) {
            _tmpSTARTTIME = null
          } else {
            _tmpSTARTTIME = _stmt.getLong(_columnIndexOfSTARTTIME)
          }
          val _tmpENDTIME: Long?
          if (_stmt.isNull(_columnIndexOfENDTIME)) {
            _tmpENDTIME = null
          } else {
            _tmpENDTIME = _stmt.getLong(_columnIndexOfENDTIME)
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSync)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
          }
          val _tmpHASTOP: Int?
          if (_stmt.isNull(_columnIndexOfHASTOP)) {
            _tmpHASTOP = null
          } else {
            _tmpHASTOP = _stmt.getLong(_columnIndexOfHASTOP).toInt()
          }
          _item =
              MessageSyncEntity(_tmpId,_tmpCHID,_tmpSTARTTIME,_tmpENDTIME,_tmpSync,_tmpHASTOP)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspending check for any messagesync row whose CHID equals chId; LIMIT 1 stops at the first
   * match.
   */
  public override suspend fun hasMessageSyncByChIdInSus(chId: String): Boolean {
    val _sql: String = "SELECT 1 FROM messagesync WHERE CHID=? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite placeholders are numbered from 1, so the single ? takes index 1.
        _stmt.bindText(_argIndex, chId)
        val _result: Boolean
        // A match yields one row holding the literal 1, so _tmp is 1 and the result true; no row
        // gives false.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same query as hasMessageSyncByChIdInSus, but performBlocking runs it on the calling thread.
   */
  public override fun hasMessageSyncByChId(chId: String): Boolean {
    val _sql: String = "SELECT 1 FROM messagesync WHERE CHID=? LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getChatMember(): Int {
    val _sql: String = "SELECT COUNT(*) FROM messagesync"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always returns exactly one row, giving 0 for an empty table, so the else branch
        // is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No ORDER BY is used, so rows come back in SQLite's order, and an id with no matching row is
   * simply absent.
   */
  public override fun getMessageSyncs(pkIds: List<String>): List<MessageSyncEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM messagesync WHERE _id IN (")
    val _inputSize: Int = pkIds.size
    // One ? is appended per id, comma separated, so three ids give IN (?,?,?); an empty list
    // appends none and the query matches no rows.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order from index 1 to line up with the placeholders; a repeated id
        // still returns its row once.
        for (_item: String in pkIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "_id")
        val _columnIndexOfCHID: Int = getColumnIndexOrThrow(_stmt, "CHID")
        val _columnIndexOfSTARTTIME: Int = getColumnIndexOrThrow(_stmt, "STARTTIME")
        val _columnIndexOfENDTIME: Int = getColumnIndexOrThrow(_stmt, "ENDTIME")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "SYNC")
        val _columnIndexOfHASTOP: Int = getColumnIndexOrThrow(_stmt, "HASTOP")
        val _result: MutableList<MessageSyncEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: MessageSyncEntity
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpCHID: String
          _tmpCHID = _stmt.getText(_columnIndexOfCHID)
          val _tmpSTARTTIME: Long?
          if (_stmt.isNull(_columnIndexOfSTARTTIME)) {
            _tmpSTARTTIME = null
          } else {
            _tmpSTARTTIME = _stmt.getLong(_columnIndexOfSTARTTIME)
          }
          val _tmpENDTIME: Long?
          if (_stmt.isNull(_columnIndexOfENDTIME)) {
            _tmpENDTIME = null
          } else {
            _tmpENDTIME = _stmt.getLong(_columnIndexOfENDTIME)
          }
          val _tmpSync: Int?
          if (_stmt.isNull(_columnIndexOfSync)) {
            _tmpSync = null
          } else {
            _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
          }
          val _tmpHASTOP: Int?
          if (_stmt.isNull(_columnIndexOfHASTOP)) {
            _tmpHASTOP = null
          } else {
            _tmpHASTOP = _stmt.getLong(_columnIndexOfHASTOP).toInt()
          }
          _item_1 =
              MessageSyncEntity(_tmpId,_tmpCHID,_tmpSTARTTIME,_tmpENDTIME,_tmpSync,_tmpHASTOP)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column maps straight to Int, Long or String without a converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
