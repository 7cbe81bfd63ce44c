/*
 * Stores and reads per-user presence rows in the `user_presence_v2` table through Room,
 * implementing `UserPresenceDao` on top of the `RoomDatabase` given to the constructor. Writes go
 * through one shared insert adapter that builds an INSERT OR REPLACE statement, so saving an
 * entity whose key already exists overwrites the old row. Reads prepare a statement on a
 * connection Room lends them, bind arguments from index 1, turn each result row into a
 * `UserPresenceEntity`, and close the statement in a `finally` block. One query joins the contacts
 * table to the presence table to pick a status per column. A second query exposes a single row as
 * a Flow that re-emits when the table changes.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactWithPresence
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class UserPresenceDao_Impl(
  __db: RoomDatabase,
) : UserPresenceDao {
  private val __db: RoomDatabase

  /**
   * Built once in `init` and shared by both `insertOrUpdateUserPresence` overloads, so the SQL
   * text and the binding logic live in one place.
   */
  private val __insertAdapterOfUserPresenceEntity: EntityInsertAdapter<UserPresenceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfUserPresenceEntity = object : EntityInsertAdapter<UserPresenceEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `user_presence_v2` (`up_ZUID`,`up_ZOID`,`up_SCODE`,`up_STYPE`,`up_SMSG`,`up_LAST_SEEN_TIME`,`up_MODIFIED_TIME`) VALUES (?,?,?,?,?,?,?)"

      // Indices 1 to 7 must follow the column order in the INSERT text; reordering either side
      // alone would write values into the wrong columns. Each nullable property is bound as SQL
      // NULL rather than as text or a number.
      protected override fun bind(statement: SQLiteStatement, entity: UserPresenceEntity) {
        // `zuid` is the only property bound without a null check, since its Kotlin type is
        // non-null.
        statement.bindText(1, entity.zuid)
        val _tmpZoid: String? = entity.zoid
        if (_tmpZoid == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpZoid)
        }
        val _tmpSCode: Int? = entity.sCode
        if (_tmpSCode == null) {
          statement.bindNull(3)
        } else {
          // The Int is widened to Long because SQLite binds integers as 64-bit values; the read
          // paths narrow it back with `toInt()`.
          statement.bindLong(3, _tmpSCode.toLong())
        }
        val _tmpSType: Int? = entity.sType
        if (_tmpSType == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpSType.toLong())
        }
        val _tmpSMsg: String? = entity.sMsg
        if (_tmpSMsg == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSMsg)
        }
        val _tmpLastSeenTime: String? = entity.lastSeenTime
        if (_tmpLastSeenTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLastSeenTime)
        }
        val _tmpModifiedTime: String? = entity.modifiedTime
        if (_tmpModifiedTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpModifiedTime)
        }
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so a failure on any item rolls
   * back the whole list instead of leaving it half written.
   */
  public override suspend fun insertOrUpdateUserPresence(userPresenceEntities: List<UserPresenceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserPresenceEntity.insert(_connection, userPresenceEntities)
  }

  public override suspend fun insertOrUpdateUserPresence(entity: UserPresenceEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUserPresenceEntity.insert(_connection, entity)
  }

  /**
   * The SQL depends on the list size, so it is built per call. For three ids the text ends in `in
   * (?,?,?)`. Rows come back in the order SQLite returns them, not in the order of `zuids`. Ids
   * with no stored row are simply absent, and a repeated id still matches its row only once.
   */
  public override suspend fun getUserPresenceEntities(zuids: List<String>): List<UserPresenceEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM user_presence_v2 WHERE up_ZUID in (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Read-only and outside a transaction, which is enough for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The placeholder numbering starts at 1 and advances once per id, so it must stay in step
        // with the count passed to `appendPlaceholders`.
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Positions are looked up by name once, before stepping, so `SELECT *` keeps working if
        // the table's columns move. A missing column throws here rather than yielding wrong data.
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "up_ZUID")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "up_ZOID")
        val _columnIndexOfSCode: Int = getColumnIndexOrThrow(_stmt, "up_SCODE")
        val _columnIndexOfSType: Int = getColumnIndexOrThrow(_stmt, "up_STYPE")
        val _columnIndexOfSMsg: Int = getColumnIndexOrThrow(_stmt, "up_SMSG")
        val _columnIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_stmt, "up_LAST_SEEN_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "up_MODIFIED_TIME")
        val _result: MutableList<UserPresenceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: UserPresenceEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpSCode: Int?
          if (_stmt.isNull(_columnIndexOfSCode)) {
            _tmpSCode = null
          } else {
            // The stored 64-bit integer is narrowed to Int to fit the entity's field.
            _tmpSCode = _stmt.getLong(_columnIndexOfSCode).toInt()
          }
          val _tmpSType: Int?
          if (_stmt.isNull(_columnIndexOfSType)) {
            _tmpSType = null
          } else {
            _tmpSType = _stmt.getLong(_columnIndexOfSType).toInt()
          }
          val _tmpSMsg: String?
          if (_stmt.isNull(_columnIndexOfSMsg)) {
            _tmpSMsg = null
          } else {
            _tmpSMsg = _stmt.getText(_columnIndexOfSMsg)
          }
          val _tmpLastSeenTime: String?
          if (_stmt.isNull(_columnIndexOfLastSeenTime)) {
            _tmpLastSeenTime = null
          } else {
            _tmpLastSeenTime = _stmt.getText(_columnIndexOfLastSeenTime)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          _item_1 = UserPresenceEntity(_tmpZuid,_tmpZoid,_tmpSCode,_tmpSType,_tmpSMsg,_tmpLastSeenTime,_tmpModifiedTime)
          _result.add(_item_1)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Room reruns the query block and emits a new value whenever `user_presence_v2` is written,
   * because that table name is passed to `createFlow`. The stream emits null while no row matches
   * `zuid`.
   */
  public override fun getUserPresenceStream(zuid: String): Flow<UserPresenceEntity?> {
    val _sql: String = "SELECT * FROM user_presence_v2 WHERE up_ZUID = ? LIMIT 1"
    return createFlow(__db, false, arrayOf("user_presence_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, zuid)
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "up_ZUID")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "up_ZOID")
        val _columnIndexOfSCode: Int = getColumnIndexOrThrow(_stmt, "up_SCODE")
        val _columnIndexOfSType: Int = getColumnIndexOrThrow(_stmt, "up_STYPE")
        val _columnIndexOfSMsg: Int = getColumnIndexOrThrow(_stmt, "up_SMSG")
        val _columnIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_stmt, "up_LAST_SEEN_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "up_MODIFIED_TIME")
        val _result: UserPresenceEntity?
        if (_stmt.step()) {
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpSCode: Int?
          if (_stmt.isNull(_columnIndexOfSCode)) {
            _tmpSCode = null
          } else {
            _tmpSCode = _stmt.getLong(_columnIndexOfSCode).toInt()
          }
          val _tmpSType: Int?
          if (_stmt.isNull(_columnIndexOfSType)) {
            _tmpSType = null
          } else {
            _tmpSType = _stmt.getLong(_columnIndexOfSType).toInt()
          }
          val _tmpSMsg: String?
          if (_stmt.isNull(_columnIndexOfSMsg)) {
            _tmpSMsg = null
          } else {
            _tmpSMsg = _stmt.getText(_columnIndexOfSMsg)
          }
          val _tmpLastSeenTime: String?
          if (_stmt.isNull(_columnIndexOfLastSeenTime)) {
            _tmpLastSeenTime = null
          } else {
            _tmpLastSeenTime = _stmt.getText(_columnIndexOfLastSeenTime)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          _result = UserPresenceEntity(_tmpZuid,_tmpZoid,_tmpSCode,_tmpSType,_tmpSMsg,_tmpLastSeenTime,_tmpModifiedTime)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is a one-shot suspending counterpart of `getUserPresenceStream` and maps the row the same
   * way. It returns null when no row has this id.
   */
  public override suspend fun getUserPresence(zuid: String): UserPresenceEntity? {
    val _sql: String = "SELECT * FROM  user_presence_v2 WHERE up_ZUID = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, zuid)
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "up_ZUID")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "up_ZOID")
        val _columnIndexOfSCode: Int = getColumnIndexOrThrow(_stmt, "up_SCODE")
        val _columnIndexOfSType: Int = getColumnIndexOrThrow(_stmt, "up_STYPE")
        val _columnIndexOfSMsg: Int = getColumnIndexOrThrow(_stmt, "up_SMSG")
        val _columnIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_stmt, "up_LAST_SEEN_TIME")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "up_MODIFIED_TIME")
        val _result: UserPresenceEntity?
        if (_stmt.step()) {
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpSCode: Int?
          if (_stmt.isNull(_columnIndexOfSCode)) {
            _tmpSCode = null
          } else {
            _tmpSCode = _stmt.getLong(_columnIndexOfSCode).toInt()
          }
          val _tmpSType: Int?
          if (_stmt.isNull(_columnIndexOfSType)) {
            _tmpSType = null
          } else {
            _tmpSType = _stmt.getLong(_columnIndexOfSType).toInt()
          }
          val _tmpSMsg: String?
          if (_stmt.isNull(_columnIndexOfSMsg)) {
            _tmpSMsg = null
          } else {
            _tmpSMsg = _stmt.getText(_columnIndexOfSMsg)
          }
          val _tmpLastSeenTime: String?
          if (_stmt.isNull(_columnIndexOfLastSeenTime)) {
            _tmpLastSeenTime = null
          } else {
            _tmpLastSeenTime = _stmt.getText(_columnIndexOfLastSeenTime)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          _result = UserPresenceEntity(_tmpZuid,_tmpZoid,_tmpSCode,_tmpSType,_tmpSMsg,_tmpLastSeenTime,_tmpModifiedTime)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is not a suspend function and blocks the calling thread until the query finishes. The
   * result is null when `zohocontacts_v2` has no row for `userId`, even if a presence row exists,
   * because the contacts table drives the query.
   */
  public override fun getContactWithPresenceFallback(userId: String): ContactWithPresence? {
    // Uses the presence table's status when the contact's own status is missing or unknown
    val _sql: String = "\n    SELECT \n        c.ZUID,\n        CASE WHEN (c.SCODE IS NULL OR c.SCODE = -400 OR c.STYPE IS NULL OR c.STYPE = 0) \n             THEN COALESCE(p.up_SCODE, c.SCODE) ELSE c.SCODE END AS effective_SCODE,\n        CASE WHEN (c.SCODE IS NULL OR c.SCODE = -400 OR c.STYPE IS NULL OR c.STYPE = 0) \n             THEN COALESCE(p.up_STYPE, c.STYPE) ELSE c.STYPE END AS effective_STYPE,\n        CASE WHEN (c.SCODE IS NULL OR c.SCODE = -400 OR c.STYPE IS NULL OR c.STYPE = 0) \n             THEN COALESCE(p.up_SMSG,  c.SMSG)  ELSE c.SMSG  END AS effective_SMSG\n    FROM zohocontacts_v2 c\n    LEFT JOIN user_presence_v2 p ON c.ZUID = p.up_ZUID\n    WHERE c.ZUID = ?\n"
    // The CASE condition is the same for all three columns, but each COALESCE is evaluated on its
    // own. If the contact's SCODE is NULL and the presence row has up_SCODE 3 and up_SMSG NULL,
    // the result takes SCODE 3 from presence and SMSG from the contact. A contact with SCODE 5 and
    // STYPE 2 keeps all its own values. When the LEFT JOIN finds no presence row, the p columns
    // are NULL and COALESCE falls back to the contact's columns.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _result: ContactWithPresence?
        if (_stmt.step()) {
          val _tmpZuid: String
          // Columns are read by position, so 0 to 3 must match the order of the SELECT list: the
          // id, then `effective_SCODE`, `effective_STYPE` and `effective_SMSG`.
          _tmpZuid = _stmt.getText(0)
          val _tmpSCode: Int?
          if (_stmt.isNull(1)) {
            _tmpSCode = null
          } else {
            _tmpSCode = _stmt.getLong(1).toInt()
          }
          val _tmpSType: Int?
          if (_stmt.isNull(2)) {
            _tmpSType = null
          } else {
            _tmpSType = _stmt.getLong(2).toInt()
          }
          val _tmpSMsg: String?
          if (_stmt.isNull(3)) {
            _tmpSMsg = null
          } else {
            _tmpSMsg = _stmt.getText(3)
          }
          _result = ContactWithPresence(_tmpZuid,_tmpSCode,_tmpSType,_tmpSMsg)
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Clears every row of the presence table in one write transaction; the contacts table is not
   * touched.
   */
  public override suspend fun deleteUserPresence() {
    val _sql: String = "DELETE FROM user_presence_v2"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step runs the DELETE; a statement with no result rows has nothing further to
        // read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same per-call placeholder scheme as `getUserPresenceEntities`, so for two ids the
   * text ends in `in (?,?)`. Ids with no stored row are ignored.
   */
  public override suspend fun deleteUserPresence(zuids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE from user_presence_v2 WHERE up_ZUID in (")
    val _inputSize: Int = zuids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in zuids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Room asks for this list. It is empty because every mapped column here uses a built-in text
     * or integer type.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
