/*
 * Persists one chat_restrictions row per chat and reads it back, mapping between the
 * ChatRestrictions entity (with its nested RestrictedAttachment) and nine table columns. Writes go
 * through two statement adapters built once in the constructor: one inserts or replaces a whole
 * row, the other overwrites the row whose chat_id matches the entity. Reads come in two forms that
 * share the same query and column mapping. One is a blocking lookup that throws when the chat has
 * no row. The other is a LiveData that yields null in that case and re-queries whenever
 * chat_restrictions is invalidated.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions
import com.zoho.cliq.chatclient.local.entities.RestrictedAttachment
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class ChatRestrictionsDao_Impl(
  __db: RoomDatabase,
) : ChatRestrictionsDao {
  /**
   * Database that every call runs against; it also supplies the invalidation tracker behind
   * observeChatRestrictionsData.
   */
  private val __db: RoomDatabase

  /**
   * Created once and reused by insertRestriction; it prepares its INSERT on the connection it is
   * handed and fills it through bind below.
   */
  private val __insertAdapterOfChatRestrictions: EntityInsertAdapter<ChatRestrictions>

  /**
   * Used only by updateRestrictions; its statement changes at most the rows whose chat_id equals
   * the entity's chatId.
   */
  private val __updateAdapterOfChatRestrictions: EntityDeleteOrUpdateAdapter<ChatRestrictions>
  init {
    this.__db = __db
    this.__insertAdapterOfChatRestrictions = object : EntityInsertAdapter<ChatRestrictions>() {
      // With OR REPLACE, any existing row the new row conflicts with on a unique or primary key is
      // deleted first, so a repeated insert for a conflicting key overwrites instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chat_restrictions` (`chat_id`,`restricted_message_status`,`message`,`info_msg`,`reply_time`,`place_holder_on_new_message`,`time_to_reply_interval`,`restrictedAttachmentActualStatus`,`restrictedAttachmentStatus`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Placeholder positions 1 to 9 follow the column list in createQuery; reordering one side
      // without the other would write values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: ChatRestrictions) {
        statement.bindText(1, entity.chatId)
        statement.bindLong(2, entity.restrictedMessageStatus.toLong())
        val _tmpMessage: String? = entity.message
        // Nullable fields bind SQL NULL explicitly, while chatId, restrictedMessageStatus and the
        // two attachment statuses are non-null and bound directly.
        if (_tmpMessage == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMessage)
        }
        val _tmpInfoMsg: String? = entity.infoMsg
        if (_tmpInfoMsg == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInfoMsg)
        }
        val _tmpReplyTime: Long? = entity.replyTime
        if (_tmpReplyTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpReplyTime)
        }
        val _tmpPlaceHolderOnNewMessage: String? = entity.placeHolderOnNewMessage
        if (_tmpPlaceHolderOnNewMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPlaceHolderOnNewMessage)
        }
        val _tmpTimeToReplyInterval: Long? = entity.timeToReplyInterval
        if (_tmpTimeToReplyInterval == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTimeToReplyInterval)
        }
        // The nested RestrictedAttachment has no table of its own. Its two Int statuses are
        // flattened into columns 8 and 9, e.g. RestrictedAttachment(1, 0) stores 1 in
        // restrictedAttachmentActualStatus and 0 in restrictedAttachmentStatus.
        val _tmpRestrictedAttachment: RestrictedAttachment = entity.restrictedAttachment
        statement.bindLong(8, _tmpRestrictedAttachment.restrictedAttachmentActualStatus.toLong())
        statement.bindLong(9, _tmpRestrictedAttachment.restrictedAttachmentStatus.toLong())
      }
    }
    this.__updateAdapterOfChatRestrictions = object :
        EntityDeleteOrUpdateAdapter<ChatRestrictions>() {
      // OR ABORT makes a constraint violation fail this statement and undo its change rather than
      // replace another row; an entity whose chatId has no row matches nothing and changes
      // nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `chat_restrictions` SET `chat_id` = ?,`restricted_message_status` = ?,`message` = ?,`info_msg` = ?,`reply_time` = ?,`place_holder_on_new_message` = ?,`time_to_reply_interval` = ?,`restrictedAttachmentActualStatus` = ?,`restrictedAttachmentStatus` = ? WHERE `chat_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ChatRestrictions) {
        statement.bindText(1, entity.chatId)
        statement.bindLong(2, entity.restrictedMessageStatus.toLong())
        val _tmpMessage: String? = entity.message
        if (_tmpMessage == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpMessage)
        }
        val _tmpInfoMsg: String? = entity.infoMsg
        if (_tmpInfoMsg == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInfoMsg)
        }
        val _tmpReplyTime: Long? = entity.replyTime
        if (_tmpReplyTime == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpReplyTime)
        }
        val _tmpPlaceHolderOnNewMessage: String? = entity.placeHolderOnNewMessage
        if (_tmpPlaceHolderOnNewMessage == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpPlaceHolderOnNewMessage)
        }
        val _tmpTimeToReplyInterval: Long? = entity.timeToReplyInterval
        if (_tmpTimeToReplyInterval == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTimeToReplyInterval)
        }
        val _tmpRestrictedAttachment: RestrictedAttachment = entity.restrictedAttachment
        statement.bindLong(8, _tmpRestrictedAttachment.restrictedAttachmentActualStatus.toLong())
        statement.bindLong(9, _tmpRestrictedAttachment.restrictedAttachmentStatus.toLong())
        // Position 10 is the WHERE key, bound to the same chatId as position 1, so the key column
        // is rewritten with its own value and an update cannot move a row to another chat.
        statement.bindText(10, entity.chatId)
      }
    }
  }

  /**
   * Runs as a write inside a transaction (read-only false, transaction true) and blocks the
   * calling thread until the insert finishes.
   */
  public override fun insertRestriction(chatRestrictions: ChatRestrictions): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfChatRestrictions.insert(_connection, chatRestrictions)
  }

  /**
   * Same write and transaction mode as insertRestriction; the adapter's handle runs the UPDATE for
   * this single entity.
   */
  public override fun updateRestrictions(chatRestrictions: ChatRestrictions): Unit =
      performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfChatRestrictions.handle(_connection, chatRestrictions)
  }

  /**
   * Read-only and outside an explicit transaction. Unlike observeChatRestrictionsData, this keeps
   * its non-null return type by throwing IllegalStateException from error() below when the chat
   * has no row.
   */
  public override fun getChatRestrictionData(chatId: String): ChatRestrictions =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM chat_restrictions WHERE chat_id=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      // Indexes are looked up by name in the SELECT * result, so table column order does not
      // matter, but a missing column throws before any row is read.
      val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
      val _columnIndexOfRestrictedMessageStatus: Int = getColumnIndexOrThrow(_stmt,
          "restricted_message_status")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfInfoMsg: Int = getColumnIndexOrThrow(_stmt, "info_msg")
      val _columnIndexOfReplyTime: Int = getColumnIndexOrThrow(_stmt, "reply_time")
      val _columnIndexOfPlaceHolderOnNewMessage: Int = getColumnIndexOrThrow(_stmt,
          "place_holder_on_new_message")
      val _columnIndexOfTimeToReplyInterval: Int = getColumnIndexOrThrow(_stmt,
          "time_to_reply_interval")
      val _columnIndexOfRestrictedAttachmentActualStatus: Int = getColumnIndexOrThrow(_stmt,
          "restrictedAttachmentActualStatus")
      val _columnIndexOfRestrictedAttachmentStatus: Int = getColumnIndexOrThrow(_stmt,
          "restrictedAttachmentStatus")
      val _result: ChatRestrictions
      // Only the first row is read, and use closes the statement whether mapping succeeds or
      // throws.
      if (_stmt.step()) {
        val _tmpChatId: String
        _tmpChatId = _stmt.getText(_columnIndexOfChatId)
        val _tmpRestrictedMessageStatus: Int
        // Integer columns are read as Long and narrowed to the entity's Int fields.
        _tmpRestrictedMessageStatus = _stmt.getLong(_columnIndexOfRestrictedMessageStatus).toInt()
        val _tmpMessage: String?
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
        }
        val _tmpInfoMsg: String?
        if (_stmt.isNull(_columnIndexOfInfoMsg)) {
          _tmpInfoMsg = null
        } else {
          _tmpInfoMsg = _stmt.getText(_columnIndexOfInfoMsg)
        }
        val _tmpReplyTime: Long?
        if (_stmt.isNull(_columnIndexOfReplyTime)) {
          _tmpReplyTime = null
        } else {
          _tmpReplyTime = _stmt.getLong(_columnIndexOfReplyTime)
        }
        val _tmpPlaceHolderOnNewMessage: String?
        if (_stmt.isNull(_columnIndexOfPlaceHolderOnNewMessage)) {
          _tmpPlaceHolderOnNewMessage = null
        } else {
          _tmpPlaceHolderOnNewMessage = _stmt.getText(_columnIndexOfPlaceHolderOnNewMessage)
        }
        val _tmpTimeToReplyInterval: Long?
        if (_stmt.isNull(_columnIndexOfTimeToReplyInterval)) {
          _tmpTimeToReplyInterval = null
        } else {
          _tmpTimeToReplyInterval = _stmt.getLong(_columnIndexOfTimeToReplyInterval)
        }
        val _tmpRestrictedAttachment: RestrictedAttachment
        val _tmpRestrictedAttachmentActualStatus: Int
        _tmpRestrictedAttachmentActualStatus =
            _stmt.getLong(_columnIndexOfRestrictedAttachmentActualStatus).toInt()
        val _tmpRestrictedAttachmentStatus: Int
        _tmpRestrictedAttachmentStatus =
            _stmt.getLong(_columnIndexOfRestrictedAttachmentStatus).toInt()
        _tmpRestrictedAttachment =
            RestrictedAttachment(_tmpRestrictedAttachmentActualStatus,_tmpRestrictedAttachmentStatus)
        _result =
            ChatRestrictions(_tmpChatId,_tmpRestrictedMessageStatus,_tmpMessage,_tmpInfoMsg,_tmpReplyTime,_tmpPlaceHolderOnNewMessage,_tmpTimeToReplyInterval,_tmpRestrictedAttachment)
      } else {
        // Thrown inside performBlocking, so the caller receives this exception when no row exists
        // for chatId.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.local.entities.ChatRestrictions'.")
      }
      _result
    }
  }

  /**
   * Returns at once without querying; the row for chatId, or null when there is none, is delivered
   * to observers.
   */
  public override fun observeChatRestrictionsData(chatId: String): LiveData<ChatRestrictions?> {
    val _sql: String = "SELECT * FROM chat_restrictions WHERE chat_id=?"
    // The tracker re-runs the query after any write to chat_restrictions, even one for another
    // chat, so observers may receive equal values again; false means the query is not wrapped in a
    // transaction.
    return __db.invalidationTracker.createLiveData(arrayOf("chat_restrictions"), false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfRestrictedMessageStatus: Int = getColumnIndexOrThrow(_stmt,
            "restricted_message_status")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfInfoMsg: Int = getColumnIndexOrThrow(_stmt, "info_msg")
        val _columnIndexOfReplyTime: Int = getColumnIndexOrThrow(_stmt, "reply_time")
        val _columnIndexOfPlaceHolderOnNewMessage: Int = getColumnIndexOrThrow(_stmt,
            "place_holder_on_new_message")
        val _columnIndexOfTimeToReplyInterval: Int = getColumnIndexOrThrow(_stmt,
            "time_to_reply_interval")
        val _columnIndexOfRestrictedAttachmentActualStatus: Int = getColumnIndexOrThrow(_stmt,
            "restrictedAttachmentActualStatus")
        val _columnIndexOfRestrictedAttachmentStatus: Int = getColumnIndexOrThrow(_stmt,
            "restrictedAttachmentStatus")
        val _result: ChatRestrictions?
        if (_stmt.step()) {
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpRestrictedMessageStatus: Int
          _tmpRestrictedMessageStatus =
              _stmt.getLong(_columnIndexOfRestrictedMessageStatus).toInt()
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpInfoMsg: String?
          if (_stmt.isNull(_columnIndexOfInfoMsg)) {
            _tmpInfoMsg = null
          } else {
            _tmpInfoMsg = _stmt.getText(_columnIndexOfInfoMsg)
          }
          val _tmpReplyTime: Long?
          if (_stmt.isNull(_columnIndexOfReplyTime)) {
            _tmpReplyTime = null
          } else {
            _tmpReplyTime = _stmt.getLong(_columnIndexOfReplyTime)
          }
          val _tmpPlaceHolderOnNewMessage: String?
          if (_stmt.isNull(_columnIndexOfPlaceHolderOnNewMessage)) {
            _tmpPlaceHolderOnNewMessage = null
          } else {
            _tmpPlaceHolderOnNewMessage = _stmt.getText(_columnIndexOfPlaceHolderOnNewMessage)
          }
          val _tmpTimeToReplyInterval: Long?
          if (_stmt.isNull(_columnIndexOfTimeToReplyInterval)) {
            _tmpTimeToReplyInterval = null
          } else {
            _tmpTimeToReplyInterval = _stmt.getLong(_columnIndexOfTimeToReplyInterval)
          }
          val _tmpRestrictedAttachment: RestrictedAttachment
          val _tmpRestrictedAttachmentActualStatus: Int
          _tmpRestrictedAttachmentActualStatus =
              _stmt.getLong(_columnIndexOfRestrictedAttachmentActualStatus).toInt()
          val _tmpRestrictedAttachmentStatus: Int
          _tmpRestrictedAttachmentStatus =
              _stmt.getLong(_columnIndexOfRestrictedAttachmentStatus).toInt()
          _tmpRestrictedAttachment =
              RestrictedAttachment(_tmpRestrictedAttachmentActualStatus,_tmpRestrictedAttachmentStatus)
          _result =
              ChatRestrictions(_tmpChatId,_tmpRestrictedMessageStatus,_tmpMessage,_tmpInfoMsg,_tmpReplyTime,_tmpPlaceHolderOnNewMessage,_tmpTimeToReplyInterval,_tmpRestrictedAttachment)
        } else {
          // An empty result becomes null here instead of an error, so observers see an absent or
          // deleted row as null.
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Empty, because every column maps to a primitive or a String and needs no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
