/*
 * Implements ProbablePresenceDao on top of a RoomDatabase using SQLite statements. All inserts go
 * through one insert adapter built in init, which binds the six entity fields by position. Each
 * read prepares its query, binds userId as the only argument, steps once and closes the statement
 * in finally. showProbablePresence runs that read once as a suspending call. getUserPresence wraps
 * the same kind of read in a Flow that re-runs when probable_presence changes.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.probablepresence.data.source.local.entity.ProbablePresenceEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "NAME_SHADOWING")
public class ProbablePresenceDao_Impl(
  __db: RoomDatabase,
) : ProbablePresenceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfProbablePresenceEntity: EntityInsertAdapter<ProbablePresenceEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfProbablePresenceEntity = object :
        EntityInsertAdapter<ProbablePresenceEntity>() {
      // The column order here fixes bind positions 1 to 6 in bind below. Reordering one without
      // the other puts values into the wrong columns.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `probable_presence` (`user_id`,`show_probable_presence`,`check_in`,`check_out`,`time_zone_id`,`time_zone_offset`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProbablePresenceEntity) {
        statement.bindText(1, entity.userId)
        // Booleans are stored as integers: true binds 1, false binds 0, and null binds SQL NULL.
        val _tmp: Int? = entity.showProbablePresence?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmp.toLong())
        }
        if (entity.checkIn == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.checkIn)
        }
        if (entity.checkOut == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.checkOut)
        }
        if (entity.timezoneId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.timezoneId)
        }
        if (entity.timezoneOffset == null) {
          statement.bindNull(6)
        } else {
          // The Int offset is widened to Long for binding and narrowed back with toInt when read.
          statement.bindLong(6, entity.timezoneOffset.toLong())
        }
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction.
   */
  public override suspend fun insertUserPresenceData(userPresence: ProbablePresenceEntity?): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProbablePresenceEntity.insert(_connection, userPresence)
  }

  public override suspend fun showProbablePresence(userId: String): Boolean {
    val _sql: String = "Select show_probable_presence from probable_presence where user_id = ?"
    // Runs read-only without a transaction. If no row matches, the result is false rather than an
    // error, so a missing user and a stored false look the same to callers.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          // Any nonzero value counts as true, for example 1 or 2. A NULL column reads as 0 from
          // getLong and so also yields false.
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

  public override fun getUserPresence(userId: String): Flow<ProbablePresenceEntity> {
    val _sql: String = "Select * from probable_presence where user_id = ?"
    // Room watches probable_presence here, so any change to that table re-runs this block and
    // emits a fresh row.
    return createFlow(__db, false, arrayOf("probable_presence")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        // Columns are found by name, so the order of SELECT * does not matter, but a missing
        // column throws.
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
        val _columnIndexOfShowProbablePresence: Int = getColumnIndexOrThrow(_stmt,
            "show_probable_presence")
        val _columnIndexOfCheckIn: Int = getColumnIndexOrThrow(_stmt, "check_in")
        val _columnIndexOfCheckOut: Int = getColumnIndexOrThrow(_stmt, "check_out")
        val _columnIndexOfTimezoneId: Int = getColumnIndexOrThrow(_stmt, "time_zone_id")
        val _columnIndexOfTimezoneOffset: Int = getColumnIndexOrThrow(_stmt, "time_zone_offset")
        val _result: ProbablePresenceEntity = if (_stmt.step()) {
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          // Nullable columns are checked with isNull first, so SQL NULL stays null instead of
          // reading as 0.
          val _tmpShowProbablePresence: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfShowProbablePresence)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfShowProbablePresence).toInt()
          }
          _tmpShowProbablePresence = _tmp?.let { it != 0 }
          val _tmpCheckIn: Long?
          if (_stmt.isNull(_columnIndexOfCheckIn)) {
            _tmpCheckIn = null
          } else {
            _tmpCheckIn = _stmt.getLong(_columnIndexOfCheckIn)
          }
          val _tmpCheckOut: Long?
          if (_stmt.isNull(_columnIndexOfCheckOut)) {
            _tmpCheckOut = null
          } else {
            _tmpCheckOut = _stmt.getLong(_columnIndexOfCheckOut)
          }
          val _tmpTimezoneId: String?
          if (_stmt.isNull(_columnIndexOfTimezoneId)) {
            _tmpTimezoneId = null
          } else {
            _tmpTimezoneId = _stmt.getText(_columnIndexOfTimezoneId)
          }
          val _tmpTimezoneOffset: Int?
          if (_stmt.isNull(_columnIndexOfTimezoneOffset)) {
            _tmpTimezoneOffset = null
          } else {
            _tmpTimezoneOffset = _stmt.getLong(_columnIndexOfTimezoneOffset).toInt()
          }
          ProbablePresenceEntity(_tmpUserId,_tmpShowProbablePresence,_tmpCheckIn,_tmpCheckOut,_tmpTimezoneId,_tmpTimezoneOffset)
        } else {
          // With no row for userId, the flow fails with this exception instead of emitting null.
          // Collectors need to handle the error or make sure the row is inserted first.
          throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.probablepresence.`data`.source.local.entity.ProbablePresenceEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because every entity field maps directly to a text or integer
     * column.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
