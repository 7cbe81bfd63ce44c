/*
 * Implements MemberSyncDao on a RoomDatabase. Each method prepares a SQLite statement on a
 * connection, binds chatId as parameter 1 where needed, and closes the statement in finally.
 * Writes go through performBlocking with flags for a read-write transaction; inserts reuse one
 * adapter built in init. The one-shot read suspends through performSuspending as read-only. The
 * stream comes from createFlow, which watches member_sync_entity. Booleans are stored as 0/1
 * integers, and nextToken is stored as text or NULL.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.local.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(
    "ArrayInDataClass",
    "CAST_NEVER_SUCCEEDS",
    "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName",
    "UNCHECKED_CAST",
    "UNUSED_ANONYMOUS_PARAMETER",
)
public class MemberSyncDao_Impl(
  __db: RoomDatabase,
) : MemberSyncDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMemberSyncEntity: EntityInsertAdapter<MemberSyncEntity>
  init {
    this.__db = __db
    // The adapter is built once here and reused by every insertOrUpdateMemberSync call.
    this.__insertAdapterOfMemberSyncEntity = object : EntityInsertAdapter<MemberSyncEntity>() {
      // All four columns are written, so a replaced row keeps nothing from its previous version.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `member_sync_entity` (`chatId`,`nextToken`,`sync`,`hasCompleteData`) VALUES (?,?,?,?)"

      // Binding indexes follow the placeholder order: 1 chatId, 2 nextToken, 3 sync, 4
      // hasCompleteData.
      protected override fun bind(statement: SQLiteStatement, entity: MemberSyncEntity) {
        statement.bindText(1, entity.chatId)
        val _tmpNextToken: String? = entity.nextToken
        // A null token is bound as SQL NULL, so the read path's isNull check turns it back into
        // null.
        if (_tmpNextToken == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpNextToken)
        }
        // true is stored as 1 and false as 0. The readers treat any nonzero value as true.
        val _tmp: Int = if (entity.sync) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        val _tmp_1: Int = if (entity.hasCompleteData) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
      }
    }
  }

  public override fun insertOrUpdateMemberSync(memberSyncEntity: MemberSyncEntity): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfMemberSyncEntity.insert(_connection, memberSyncEntity)
  }

  public override suspend fun getMemberSync(chatId: String): MemberSyncEntity? {
    val _sql: String = "SELECT * FROM member_sync_entity WHERE chatId=? LIMIT 1"
    // The flags mark this call read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        // Looks up columns by name and throws if SELECT * does not return one of them, so the
        // entity and the table must stay in step.
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfNextToken: Int = getColumnIndexOrThrow(_stmt, "nextToken")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfHasCompleteData: Int = getColumnIndexOrThrow(_stmt, "hasCompleteData")
        val _result: MemberSyncEntity?
        if (_stmt.step()) {
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpNextToken: String?
          if (_stmt.isNull(_columnIndexOfNextToken)) {
            _tmpNextToken = null
          } else {
            _tmpNextToken = _stmt.getText(_columnIndexOfNextToken)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          // A stored 1 becomes true and 0 becomes false. A value such as 2 would also read as
          // true.
          _tmpSync = _tmp != 0
          val _tmpHasCompleteData: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasCompleteData).toInt()
          _tmpHasCompleteData = _tmp_1 != 0
          _result = MemberSyncEntity(_tmpChatId,_tmpNextToken,_tmpSync,_tmpHasCompleteData)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getChannelMemberSyncStream(chatId: String): Flow<MemberSyncEntity?> {
    val _sql: String = "SELECT * FROM member_sync_entity WHERE chatId=? LIMIT 1"
    // The flow re-runs this query after any write to member_sync_entity, including writes to other
    // chats' rows. It can therefore emit the same value again.
    return createFlow(__db, false, arrayOf("member_sync_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfNextToken: Int = getColumnIndexOrThrow(_stmt, "nextToken")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfHasCompleteData: Int = getColumnIndexOrThrow(_stmt, "hasCompleteData")
        val _result: MemberSyncEntity?
        if (_stmt.step()) {
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpNextToken: String?
          if (_stmt.isNull(_columnIndexOfNextToken)) {
            _tmpNextToken = null
          } else {
            _tmpNextToken = _stmt.getText(_columnIndexOfNextToken)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          val _tmpHasCompleteData: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfHasCompleteData).toInt()
          _tmpHasCompleteData = _tmp_1 != 0
          _result = MemberSyncEntity(_tmpChatId,_tmpNextToken,_tmpSync,_tmpHasCompleteData)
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
   * Unlike deleteMemberSync, rows survive, so later syncs can still use their nextToken.
   */
  public override fun invalidateSync(): Unit = performBlocking(__db, false, true) { _connection ->
    val _sql: String = "UPDATE member_sync_entity SET sync=0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Affects at most the one row with this chatId; an unknown chatId changes nothing.
   */
  public override fun invalidateSync(chatId: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE member_sync_entity SET sync=0 WHERE chatId =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deleting a chatId with no row is a no-op.
   */
  public override fun deleteMemberSync(chatId: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM member_sync_entity WHERE chatId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is text or an integer-encoded Boolean
     * handled inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
