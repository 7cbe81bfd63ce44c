/*
 * Stores and reads rows of the `ongoing_calls` table through Room, mapping each row to an
 * `OngoingCallsEntity` with twelve columns. Inserts go through one insert adapter built in `init`
 * and reused for every call. Reads come in two forms: `getOngoingCalls` returns a Flow that
 * re-runs its query whenever the table changes, and `getMeetings` and `getLiveEvents` return a
 * single list filtered by `type`. All three reads sort newest first and map rows the same way.
 * Writes run through `performSuspending` as read-write transactions, while the two one-shot reads
 * run as read-only.
 */
package com.zoho.cliq.chatclient.calls.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
public class OngoingCallsDao_Impl(
  __db: RoomDatabase,
) : OngoingCallsDao {
  /**
   * Database handle passed to every `performSuspending` and `createFlow` call; the Flow's table
   * invalidation tracking also comes from this instance.
   */
  private val __db: RoomDatabase

  /**
   * Built once in `init` and shared by every `insertOngoingCalls` call, so the INSERT text and its
   * binding logic live in one place.
   */
  private val __insertAdapterOfOngoingCallsEntity: EntityInsertAdapter<OngoingCallsEntity>
  init {
    this.__db = __db
    // INSERT OR IGNORE makes SQLite skip a row that breaks a uniqueness or key constraint and keep
    // the existing row unchanged. No error is raised, so a re-inserted call keeps its old values
    // rather than being updated.
    this.__insertAdapterOfOngoingCallsEntity = object : EntityInsertAdapter<OngoingCallsEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `ongoing_calls` (`call_id`,`nrs_id`,`id`,`session_id`,`start_time`,`type`,`title`,`chat_id`,`callee_id`,`callee_name`,`caller_id`,`caller_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds each entity field to the placeholder of the same position in the column list of
      // `createQuery`: 1 is `call_id` and 12 is `caller_name`. Adding or reordering a column means
      // changing both in step, or values land in the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: OngoingCallsEntity) {
        statement.bindText(1, entity.callId)
        // Nullable fields are copied to a local and bound as SQL NULL when absent. For example, an
        // entity with `nrsId = null` gets NULL at position 2 instead of a text value.
        val _tmpNrsId: String? = entity.nrsId
        if (_tmpNrsId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpNrsId)
        }
        // `callId`, `id`, `sessionId` and `type` are non-null here and are bound with `bindText`
        // directly, with no null branch.
        statement.bindText(3, entity.id)
        statement.bindText(4, entity.sessionId)
        // `startTime` is bound as a 64-bit integer, and the read queries sort on it.
        statement.bindLong(5, entity.startTime)
        statement.bindText(6, entity.type)
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTitle)
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpChatId)
        }
        val _tmpCalleeId: String? = entity.calleeId
        if (_tmpCalleeId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCalleeId)
        }
        val _tmpCalleeName: String? = entity.calleeName
        if (_tmpCalleeName == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCalleeName)
        }
        val _tmpCallerId: String? = entity.callerId
        if (_tmpCallerId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpCallerId)
        }
        val _tmpCallerName: String? = entity.callerName
        if (_tmpCallerName == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCallerName)
        }
      }
    }
  }

  /**
   * Runs with `isReadOnly` false and `inTransaction` true, so the whole list is written in one
   * transaction. Either all its rows are inserted (minus those ignored on conflict) or none are.
   * An empty list writes nothing.
   */
  public override suspend fun insertOngoingCalls(ongoingCallsEntity: List<OngoingCallsEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOngoingCallsEntity.insert(_connection, ongoingCallsEntity)
  }

  /**
   * Returns a Flow that emits the full table sorted by `start_time`, newest first, and emits again
   * after each change to `ongoing_calls`.
   */
  public override fun getOngoingCalls(): Flow<List<OngoingCallsEntity>> {
    val _sql: String = "SELECT * FROM ongoing_calls ORDER BY start_time DESC"
    // Observes only `ongoing_calls`. After any write to that table, such as an insert,
    // `deleteCall` or `clearOngoingCalls`, the block re-runs and the new list is emitted. Reads
    // are not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("ongoing_calls")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indexes are looked up by column name rather than assumed from `SELECT *` order. A column
        // missing from the table throws here before any row is read.
        val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "call_id")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        // Stays empty when the table has no rows, so the Flow then emits an empty list rather than
        // null.
        val _result: MutableList<OngoingCallsEntity> = mutableListOf<OngoingCallsEntity>()
        // `step()` moves to the next row and returns false after the last one. The loop reads
        // exactly one entity per result row.
        while (_stmt.step()) {
          val _item: OngoingCallsEntity
          val _tmpCallId: String
          // Columns bound without a null branch on insert are read without an `isNull` check. Each
          // nullable column is tested first so that NULL maps to Kotlin null.
          _tmpCallId = _stmt.getText(_columnIndexOfCallId)
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          // Arguments are passed by position in the order of the entity's constructor, which
          // matches the column order used for inserts.
          _item = OngoingCallsEntity(_tmpCallId,_tmpNrsId,_tmpId,_tmpSessionId,_tmpStartTime,_tmpType,_tmpTitle,_tmpChatId,_tmpCalleeId,_tmpCalleeName,_tmpCallerId,_tmpCallerName)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in `finally` releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads once, as a read-only operation, and returns the rows whose `type` is exactly
   * 'audio_conference' or 'video_conference', newest first. Rows of any other type, such as
   * 'live_event', are left out. The row mapping is the same as in `getOngoingCalls`.
   */
  public override suspend fun getMeetings(): List<OngoingCallsEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ongoing_calls WHERE type= 'audio_conference' OR type= 'video_conference' ORDER BY start_time DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "call_id")
      val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
      val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
      val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
      val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
      val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
      val _result: MutableList<OngoingCallsEntity> = mutableListOf<OngoingCallsEntity>()
      while (_stmt.step()) {
        val _item: OngoingCallsEntity
        val _tmpCallId: String
        _tmpCallId = _stmt.getText(_columnIndexOfCallId)
        val _tmpNrsId: String?
        if (_stmt.isNull(_columnIndexOfNrsId)) {
          _tmpNrsId = null
        } else {
          _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
        }
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSessionId: String
        _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
        val _tmpStartTime: Long
        _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpChatId: String?
        if (_stmt.isNull(_columnIndexOfChatId)) {
          _tmpChatId = null
        } else {
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
        }
        val _tmpCalleeId: String?
        if (_stmt.isNull(_columnIndexOfCalleeId)) {
          _tmpCalleeId = null
        } else {
          _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
        }
        val _tmpCalleeName: String?
        if (_stmt.isNull(_columnIndexOfCalleeName)) {
          _tmpCalleeName = null
        } else {
          _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
        }
        val _tmpCallerId: String?
        if (_stmt.isNull(_columnIndexOfCallerId)) {
          _tmpCallerId = null
        } else {
          _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
        }
        val _tmpCallerName: String?
        if (_stmt.isNull(_columnIndexOfCallerName)) {
          _tmpCallerName = null
        } else {
          _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
        }
        _item = OngoingCallsEntity(_tmpCallId,_tmpNrsId,_tmpId,_tmpSessionId,_tmpStartTime,_tmpType,_tmpTitle,_tmpChatId,_tmpCalleeId,_tmpCalleeName,_tmpCallerId,_tmpCallerName)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reads once, as a read-only operation, and returns only rows whose `type` equals 'live_event',
   * sorted by `start_time` descending. For example, start times 300 and 100 come back as 300
   * first. If nothing matches, the result is an empty list.
   */
  public override suspend fun getLiveEvents(): List<OngoingCallsEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM ongoing_calls WHERE type= 'live_event' ORDER BY start_time DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfCallId: Int = getColumnIndexOrThrow(_stmt, "call_id")
      val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
      val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
      val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
      val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
      val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
      val _result: MutableList<OngoingCallsEntity> = mutableListOf<OngoingCallsEntity>()
      while (_stmt.step()) {
        val _item: OngoingCallsEntity
        val _tmpCallId: String
        _tmpCallId = _stmt.getText(_columnIndexOfCallId)
        val _tmpNrsId: String?
        if (_stmt.isNull(_columnIndexOfNrsId)) {
          _tmpNrsId = null
        } else {
          _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
        }
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpSessionId: String
        _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
        val _tmpStartTime: Long
        _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
        val _tmpType: String
        _tmpType = _stmt.getText(_columnIndexOfType)
        val _tmpTitle: String?
        if (_stmt.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
        }
        val _tmpChatId: String?
        if (_stmt.isNull(_columnIndexOfChatId)) {
          _tmpChatId = null
        } else {
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
        }
        val _tmpCalleeId: String?
        if (_stmt.isNull(_columnIndexOfCalleeId)) {
          _tmpCalleeId = null
        } else {
          _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
        }
        val _tmpCalleeName: String?
        if (_stmt.isNull(_columnIndexOfCalleeName)) {
          _tmpCalleeName = null
        } else {
          _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
        }
        val _tmpCallerId: String?
        if (_stmt.isNull(_columnIndexOfCallerId)) {
          _tmpCallerId = null
        } else {
          _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
        }
        val _tmpCallerName: String?
        if (_stmt.isNull(_columnIndexOfCallerName)) {
          _tmpCallerName = null
        } else {
          _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
        }
        _item = OngoingCallsEntity(_tmpCallId,_tmpNrsId,_tmpId,_tmpSessionId,_tmpStartTime,_tmpType,_tmpTitle,_tmpChatId,_tmpCalleeId,_tmpCalleeName,_tmpCallerId,_tmpCallerName)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the row or rows whose `call_id` equals the argument, inside a write transaction. If no
   * row matches, nothing changes and no error is raised. A successful delete also triggers a
   * re-emission from `getOngoingCalls`.
   */
  public override suspend fun deleteCall(callId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ongoing_calls WHERE call_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Placeholders are numbered from 1. The single `?` takes `callId` as text.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, callId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row from `ongoing_calls` in one write transaction. Any active `getOngoingCalls`
   * Flow then emits an empty list.
   */
  public override suspend fun clearOngoingCalls(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM ongoing_calls"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // One `step()` is enough to run a DELETE, because it returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps straight to text or a 64-bit integer, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
