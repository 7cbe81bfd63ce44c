/*
 * Each method copies the caller's SupportSQLiteQuery into a Room raw query and runs it blocking in
 * a transaction. It binds the arguments, steps once and returns column 0 of the first row as a
 * Long. It returns null when the statement yields no row or that value is NULL. The three bodies
 * are identical, so the method name never changes what runs. For example, a DELETE without a
 * RETURNING clause produces no row and returns null.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteQuery

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CommonDao_Impl(
  private val __db: RoomDatabase,
) : CommonDao {
  public override fun insert(query: SupportSQLiteQuery): Long? {
    // copyFrom captures the SQL and argument bindings into Room's own query, whose text is then
    // prepared on the connection.
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    // The flags are read-only = true and in-transaction = true, passed the same way in all three
    // methods.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The caller's arguments must be bound before step, or the placeholders would run as NULL.
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as insert: bind, step once, return column 0 of the first row or null.
   */
  public override fun update(query: SupportSQLiteQuery): Long? {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same flow as insert. Whether anything comes back depends only on the SQL the caller passed.
   */
  public override fun delete(query: SupportSQLiteQuery): Long? {
    val _internalQuery: RoomRawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
    val _sql: String = _internalQuery.sql
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _internalQuery.getBindingFunction().invoke(_stmt)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, because results are read as plain longs.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
