/*
 * Stores and reads pinned chat messages in the `pinned_message` table through Room, binding each
 * entity or query argument to a prepared SQLite statement by index. Writes run through
 * `performSuspending` in a write transaction. List reads are exposed as `Flow`s built with
 * `createFlow`, which re-run their query whenever `pinned_message` is invalidated, so every write
 * method here makes open list flows emit again. One-shot checks run as suspending read-only
 * queries. Pin order lives in the integer `position` column, which several UPDATEs shift in bulk.
 * The shifting updates clear `is_primary` on the rows they move, and `updatePrimaryPinMessage`
 * sets it again from `position = 1`.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Room DAO implementation that holds one database handle and one reusable insert adapter, and
 * prepares and closes a fresh statement on each call.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class PinnedMessageDao_Impl(
  __db: RoomDatabase,
) : PinnedMessageDao {
  /**
   * Every query and transaction below runs against this database, through `performSuspending` or
   * `createFlow`.
   */
  private val __db: RoomDatabase

  /**
   * Built once in `init` and shared by both insert methods, so the column list and bind order are
   * defined in a single place.
   */
  private val __insertAdapterOfPinnedMessageEntity: EntityInsertAdapter<PinnedMessageEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfPinnedMessageEntity = object : EntityInsertAdapter<PinnedMessageEntity>() {
      // The eleven `?` slots match bind indices 1 to 11 in `bind`, so the column order here and
      // the index order there must change together. OR REPLACE means a row that conflicts on a
      // unique key is replaced instead of raising an error.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pinned_message` (`message_id`,`chat_id`,`msguid`,`creator_id`,`creator_name`,`created_time`,`expiry_time`,`last_modified_time`,`is_primary`,`message`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PinnedMessageEntity) {
        statement.bindText(1, entity.messageId)
        statement.bindText(2, entity.chatId)
        statement.bindText(3, entity.msgUid)
        // Nullable fields are bound as SQL NULL rather than skipped, because a reused statement
        // would otherwise keep the value from the previous entity in that slot.
        val _tmpCreatorId: String? = entity.creatorId
        if (_tmpCreatorId == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCreatorId)
        }
        val _tmpCreatorName: String? = entity.creatorName
        if (_tmpCreatorName == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpCreatorName)
        }
        val _tmpCreatedTime: Long? = entity.createdTime
        if (_tmpCreatedTime == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpCreatedTime)
        }
        val _tmpExpiryTime: Long? = entity.expiryTime
        if (_tmpExpiryTime == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpExpiryTime)
        }
        val _tmpLastModifiedTime: Long? = entity.lastModifiedTime
        if (_tmpLastModifiedTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpLastModifiedTime)
        }
        // SQLite has no boolean type, so `primary` is stored as 1 or 0, and the readers treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.primary) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindText(10, entity.message)
        // `position` is an `Int` widened to `Long` for `bindLong`; the readers narrow it back with
        // `toInt()`.
        statement.bindLong(11, entity.position.toLong())
      }
    }
  }

  /**
   * Inserts one row in its own write transaction; a conflicting row is replaced per the adapter's
   * OR REPLACE.
   */
  public override suspend fun insertPinnedMessage(pinnedMessage: PinnedMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinnedMessageEntity.insert(_connection, pinnedMessage)
  }

  /**
   * The whole list is inserted inside one transaction, so if one row throws, the transaction is
   * rolled back and none of the list is kept; an empty list writes nothing.
   */
  public override suspend fun insertAllPinnedMessage(pinnedMessage: List<PinnedMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPinnedMessageEntity.insert(_connection, pinnedMessage)
  }

  /**
   * `primary` is bound as 1 or 0 to match how `bind` stores it. The query has no ORDER BY, so the
   * row order of the emitted list is not fixed.
   */
  public override fun getPrimaryPinnedMessage(chatID: String, primary: Boolean): Flow<List<PinnedMessageEntity>> {
    val _sql: String = "Select * from pinned_message where chat_id = ? and `is_primary` = ?"
    return createFlow(__db, false, arrayOf("pinned_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        _argIndex = 2
        val _tmp: Int = if (primary) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // Column indexes are looked up by name once per run, before stepping, so `SELECT *` does
        // not depend on the table's physical column order; a missing column throws instead of
        // reading the wrong slot.
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfMsgUid: Int = getColumnIndexOrThrow(_stmt, "msguid")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "creator_id")
        val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creator_name")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiry_time")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfPrimary: Int = getColumnIndexOrThrow(_stmt, "is_primary")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<PinnedMessageEntity> = mutableListOf()
        // Each `step()` advances one row; when no row matches, the flow emits an empty list, not
        // null.
        while (_stmt.step()) {
          val _item: PinnedMessageEntity
          val _tmpMessageId: String
          // `message_id`, `chat_id` and `msguid` are read without a null check, unlike the five
          // nullable columns that follow.
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpMsgUid: String
          _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
          val _tmpCreatorId: String?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getText(_columnIndexOfCreatorId)
          }
          val _tmpCreatorName: String?
          if (_stmt.isNull(_columnIndexOfCreatorName)) {
            _tmpCreatorName = null
          } else {
            _tmpCreatorName = _stmt.getText(_columnIndexOfCreatorName)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpExpiryTime: Long?
          if (_stmt.isNull(_columnIndexOfExpiryTime)) {
            _tmpExpiryTime = null
          } else {
            _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpPrimary: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfPrimary).toInt()
          // Reverses the 1/0 encoding used by `bind`: any nonzero stored value becomes true.
          _tmpPrimary = _tmp_1 != 0
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpPosition: Int
          // Narrowed from `Long` to `Int`, so a stored value outside the `Int` range wraps around.
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = PinnedMessageEntity(_tmpMessageId,_tmpChatId,_tmpMsgUid,_tmpCreatorId,_tmpCreatorName,_tmpCreatedTime,_tmpExpiryTime,_tmpLastModifiedTime,_tmpPrimary,_tmpMessage,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in `finally` releases the statement even when a `getText` or
        // `getColumnIndexOrThrow` call throws partway through.
        _stmt.close()
      }
    }
  }

  /**
   * Emits only the `msguid` values of pins in the chat; there is no ORDER BY, so the order is not
   * fixed.
   */
  public override fun getPinnedMessageMsgUid(chatID: String): Flow<List<String>> {
    val _sql: String = "Select msguid from pinned_message where chat_id = ?"
    return createFlow(__db, false, arrayOf("pinned_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query selects a single column, so index 0 is read directly instead of being looked
          // up by name.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as `getPrimaryPinMessage`, but for all pins of the chat, sorted by `position`
   * ascending. Rows that share a position have no defined order among themselves.
   */
  public override fun getAllPinnedMessage(chatID: String): Flow<List<PinnedMessageEntity>> {
    val _sql: String = "Select * from pinned_message where chat_id = ? order by position asc"
    return createFlow(__db, false, arrayOf("pinned_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfMsgUid: Int = getColumnIndexOrThrow(_stmt, "msguid")
        val _columnIndexOfCreatorId: Int = getColumnIndexOrThrow(_stmt, "creator_id")
        val _columnIndexOfCreatorName: Int = getColumnIndexOrThrow(_stmt, "creator_name")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfExpiryTime: Int = getColumnIndexOrThrow(_stmt, "expiry_time")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "last_modified_time")
        val _columnIndexOfPrimary: Int = getColumnIndexOrThrow(_stmt, "is_primary")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: MutableList<PinnedMessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PinnedMessageEntity
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpMsgUid: String
          _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
          val _tmpCreatorId: String?
          if (_stmt.isNull(_columnIndexOfCreatorId)) {
            _tmpCreatorId = null
          } else {
            _tmpCreatorId = _stmt.getText(_columnIndexOfCreatorId)
          }
          val _tmpCreatorName: String?
          if (_stmt.isNull(_columnIndexOfCreatorName)) {
            _tmpCreatorName = null
          } else {
            _tmpCreatorName = _stmt.getText(_columnIndexOfCreatorName)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpExpiryTime: Long?
          if (_stmt.isNull(_columnIndexOfExpiryTime)) {
            _tmpExpiryTime = null
          } else {
            _tmpExpiryTime = _stmt.getLong(_columnIndexOfExpiryTime)
          }
          val _tmpLastModifiedTime: Long?
          if (_stmt.isNull(_columnIndexOfLastModifiedTime)) {
            _tmpLastModifiedTime = null
          } else {
            _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          }
          val _tmpPrimary: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfPrimary).toInt()
          _tmpPrimary = _tmp != 0
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          _item = PinnedMessageEntity(_tmpMessageId,_tmpChatId,_tmpMsgUid,_tmpCreatorId,_tmpCreatorName,_tmpCreatedTime,_tmpExpiryTime,_tmpLastModifiedTime,_tmpPrimary,_tmpMessage,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * True only when this message is at position 1 and also flagged primary in the chat. For
   * example, a row at position 1 whose `is_primary` is 0, as left by `reorderPinnedMessage`, gives
   * a count of 0 and so returns false.
   */
  public override suspend fun alreadyPinnedInTop(msgId: String, chatId: String): Boolean {
    val _sql: String = "Select COUNT(*) from pinned_message where msguid = ? and chat_id = ? and position = 1 and `is_primary` = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, msgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        val _result: Boolean
        // COUNT(*) always yields one row, so the false branch only runs if that row is missing.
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
   * Any positive count returns true, so duplicate rows for the same `msguid` and chat still just
   * read as pinned.
   */
  public override suspend fun isMessageIsPinned(msgId: String, chatId: String): Boolean {
    val _sql: String = "Select COUNT(*) from pinned_message where msguid = ? and chat_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, msgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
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

  /**
   * Returns null when the message is not pinned in the chat or its position is NULL. With several
   * matches, the first row stepped wins, and no order is imposed.
   */
  public override suspend fun getPinPosition(msgId: String, chatId: String): Int? {
    val _sql: String = "Select position from pinned_message where msguid = ? and chat_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, msgId)
        _argIndex = 2
        _stmt.bindText(_argIndex, chatId)
        val _result: Int?
        if (_stmt.step()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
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
   * Removes every pin of the chat in one statement; positions of other chats are untouched.
   */
  public override suspend fun deleteAllPinnedMessage(chatID: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Delete from pinned_message where chat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatID)
      _stmt.step()
    }
  }

  /**
   * Deletes the pin without renumbering the remaining rows, so a gap in `position` stays until one
   * of the shifting updates closes it.
   */
  public override suspend fun deletePinnedMessage(msgId: String, chatId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Delete from pinned_message where msguid = ? and chat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, msgId)
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  /**
   * Keeps only the pins whose `msguid` appears in `msgId` and deletes the rest of the chat's pins.
   */
  public override suspend fun deleteExcessPinnedMessage(msgId: List<String>, chatId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Delete from pinned_message where msguid not in (")
    val _inputSize: Int = msgId.size
    // Writes one placeholder per id; for example, ["a","b"] yields `not in (?,?) and chat_id = ?`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") and chat_id = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      for (_item: String in msgId) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // `chatId` always takes the slot after the id list, so with two ids it is bound at index 3.
      _argIndex = 1 + _inputSize
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  /**
   * Replaces only the message text of the matching pin; if no row matches, nothing changes and no
   * error is raised.
   */
  public override suspend fun updatePinnedMessage(
    chatId: String,
    msgUid: String,
    message: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set `message` = ? where chat_id = ? and  msguid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, message)
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 3
      _stmt.bindText(_argIndex, msgUid)
      _stmt.step()
    }
  }

  /**
   * Makes room at `position` by moving every pin at or after it one step later and clearing its
   * primary flag. For example, with position 1, rows at 1, 2, 3 become 2, 3, 4 and all lose
   * `is_primary`, which leaves slot 1 free. No row is primary afterwards until
   * `updatePrimaryPinMessage` runs.
   */
  public override suspend fun reorderPinnedMessage(chatId: String, position: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set position = position + 1, `is_primary` = 0 where position >= ? and chat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  /**
   * Moves the pin found at `oldPosition` to `newPosition` and shifts the rows in between by one.
   * For example, moving 1 to 3 over rows A1 B2 C3 D4 gives A3 B1 C2 D4; moving 3 to 1 gives A2 B3
   * C1 D4. When old equals new, neither range matches and every row keeps its position.
   */
  public override suspend fun reorderPin(
    chatId: String,
    newPosition: Int,
    oldPosition: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set position = CASE WHEN msgUid = (SELECT msgUid FROM (SELECT * FROM pinned_message) AS subquery WHERE position = ? and chat_id = ?) THEN ? WHEN position > ? AND position <= ? THEN position - 1 WHEN position < ? AND position >= ? THEN position + 1 ELSE position END where chat_id= ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // The binding order follows the SQL: 1 and 2 feed the subquery that finds the moved row, 3
      // is its target, 4 and 5 bound the downward-shift range (old, new], 6 and 7 bound the
      // upward-shift range [new, old), and 8 limits the update to the chat.
      _stmt.bindLong(_argIndex, oldPosition.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, newPosition.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, oldPosition.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, newPosition.toLong())
      _argIndex = 6
      _stmt.bindLong(_argIndex, oldPosition.toLong())
      _argIndex = 7
      _stmt.bindLong(_argIndex, newPosition.toLong())
      _argIndex = 8
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  /**
   * Decrements every pin at or before `position` and leaves `is_primary` unchanged; for example,
   * with 3, rows at 1, 2, 3 become 0, 1, 2.
   */
  public override suspend fun reorderPinnedMessageBelow(chatId: String, position: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set position = position - 1 where position <= ? and chat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  /**
   * Sets one pin's position directly without shifting the others, so two rows can share a position
   * unless the others were moved first.
   */
  public override suspend fun updatePinPosition(
    chatId: String,
    msgUid: String,
    position: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set position = ? where chat_id = ? and  msguid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 3
      _stmt.bindText(_argIndex, msgUid)
      _stmt.step()
    }
  }

  /**
   * Overwrites the expiry of one pin; the value is always bound as a number, so this call cannot
   * set the column back to NULL.
   */
  public override suspend fun updateExpiryTime(
    chatId: String,
    msgUid: String,
    expiryTime: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set expiry_time = ? where chat_id = ? and msguid = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, expiryTime)
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 3
      _stmt.bindText(_argIndex, msgUid)
      _stmt.step()
    }
  }

  /**
   * Recomputes the flag for the whole chat: rows at position 1 become primary and all others
   * become non-primary. This restores the flag after the shifting updates clear it.
   */
  public override suspend fun updatePrimaryPinMessage(chatId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set `is_primary` = CASE WHEN position = 1 THEN 1 ELSE 0 END where chat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  /**
   * Closes a gap by moving every pin at or after `position` one step earlier and clearing its
   * flag. For example, after deleting the row at 2 from 1, 2, 3, 4, a call with 2 turns 1, 3, 4
   * into 1, 2, 3; the row at 1 keeps its flag.
   */
  public override suspend fun removeAndReorderPinnedMessage(chatId: String, position: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update pinned_message set position = position - 1, `is_primary` = 0 where position >= ? and chat_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, position.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The empty list means these queries use no type converter classes; every column maps directly
     * to text, integer or null.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
