/*
 * Stores, queries and edits rows of the SQLite table scheduled_message through Room, mapping each
 * row to and from ScheduledMessageEntity by name across 18 columns. Writes run through
 * performSuspending in a write transaction. One-shot reads run read-only outside a transaction.
 * The list and count reads return Flows from createFlow that re-run their query whenever Room sees
 * scheduled_message change, so writes to that table make those Flows emit again. Methods with
 * bodies in ScheduledMessageDAO are wrapped in performInTransactionSuspending, so each body
 * commits or rolls back as one unit. Every statement is prepared, bound by 1-based position,
 * stepped and closed in a finally block.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.google.gson.Gson
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleAll
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleEntityClass
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.UpdateMessageEntity

import java.util.Hashtable

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements ScheduledMessageDAO on one RoomDatabase. Its only state is the database handle and
 * five adapters built once in init. Each method borrows a connection from Room for the length of
 * that call and holds none between calls.
 */
@Suppress("ClassName", "FunctionName")
public class ScheduledMessageDAO_Impl(
  __db: RoomDatabase,
) : ScheduledMessageDAO {
  /**
   * Database every operation runs against. It is handed to performSuspending, performBlocking,
   * performInTransactionSuspending and createFlow, which choose the connection and transaction
   * mode on each call.
   */
  private val __db: RoomDatabase

  /**
   * Adapter for single-row inserts. Its statement uses INSERT OR ABORT, so a row that breaks a
   * table constraint makes the insert throw instead of changing stored data.
   */
  private val __insertAdapterOfScheduledMessageEntity: EntityInsertAdapter<ScheduledMessageEntity>

  /**
   * Adapter for list inserts. It uses the same 18 columns and the same binding as the field above,
   * but with INSERT OR REPLACE, so a row that clashes with a stored row on a unique or primary key
   * replaces that row.
   */
  private val __insertAdapterOfScheduledMessageEntity_1: EntityInsertAdapter<ScheduledMessageEntity>

  private val
      /**
       * Update adapter built from UpdateMessageAdapter. updateMessage(UpdateMessageEntity) returns
       * the changed-row count from its handle call.
       */
      __updateAdapterOfUpdateMessageEntityAsScheduledMessageEntity:
      EntityDeleteOrUpdateAdapter<UpdateMessageEntity>

  private val
      /**
       * Update adapter built from ReScheduleAdapter. reSchedule returns the changed-row count from
       * its handle call to the caller.
       */
      __updateAdapterOfReScheduleEntityClassAsScheduledMessageEntity:
      EntityDeleteOrUpdateAdapter<ReScheduleEntityClass>

  private
      /**
       * Update adapter built from RescheduleAdapter. rescheduleMessage calls it and throws away
       * the changed-row count.
       */
      val __updateAdapterOfRescheduleEntityAsScheduledMessageEntity:
      EntityDeleteOrUpdateAdapter<RescheduleEntity>

  init {
    // Assigned before the adapters are built. The two anonymous insert adapters below hold no
    // connection; each insert call receives one from performSuspending.
    this.__db = __db
    this.__insertAdapterOfScheduledMessageEntity = object :
        EntityInsertAdapter<ScheduledMessageEntity>() {
      // The column list fixes the meaning of each ? position: bind must put id at 1, message_id at
      // 2, and so on up to upload_config at 18. Adding a column means changing this list, both
      // bind methods and every row-reading block below.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `scheduled_message` (`id`,`message_id`,`message_status`,`chat_id`,`chat_type`,`creator_zuid`,`message_type`,`message`,`profile_image_url`,`message_string`,`scheduled_time`,`chat_details`,`created_time`,`time_zone`,`schedule_status`,`sync`,`file_path`,`upload_config`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable properties go through bindNull, so the column stores SQL NULL. message_id,
      // message_status, chat_id and creator_zuid are bound directly with no null branch, and sync
      // is written as 1 or 0.
      protected override fun bind(statement: SQLiteStatement, entity: ScheduledMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.id!!)
        }
        statement.bindText(2, entity.messageID)
        // Int is widened to Long because SQLiteStatement binds integers only as 64-bit values.
        statement.bindLong(3, entity.messageStatus.toLong())
        statement.bindText(4, entity.chatID)
        // chat_type and message_type are nullable Ints. When present they are widened to Long;
        // when absent they are stored as NULL.
        val _tmpChatType: Int? = entity.chatType
        if (_tmpChatType == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpChatType.toLong())
        }
        statement.bindText(6, entity.creatorZuid)
        val _tmpMessageType: Int? = entity.messageType
        if (_tmpMessageType == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMessageType.toLong())
        }
        if (entity.message == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.message!!)
        }
        if (entity.profileImageUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.profileImageUrl!!)
        }
        if (entity.messageString == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.messageString!!)
        }
        // scheduled_time and created_time are stored as the raw Long values with no unit or zone
        // conversion. The zone travels separately as text in time_zone.
        val _tmpScheduledTime: Long? = entity.scheduledTime
        if (_tmpScheduledTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpScheduledTime)
        }
        if (entity.chatDetails == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.chatDetails!!)
        }
        val _tmpCreatedTime: Long? = entity.createdTime
        if (_tmpCreatedTime == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpCreatedTime)
        }
        if (entity.timeZone == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.timeZone!!)
        }
        if (entity.scheduleStatus == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.scheduleStatus!!)
        }
        // The Boolean is stored as the integer 1 or 0. Every reader in this class turns it back
        // with != 0, so any nonzero value reads as true.
        val _tmp: Int = if (entity.sync) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        // The property attachmentFilePath maps to column file_path at position 17. The names
        // differ, so search by the column name when changing either one.
        val _tmpFilePath: String? = entity.attachmentFilePath
        if (_tmpFilePath == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpFilePath)
        }
        val _tmpUploadConfig: String? = entity.uploadConfig
        if (_tmpUploadConfig == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpUploadConfig)
        }
      }
    }
    this.__insertAdapterOfScheduledMessageEntity_1 = object :
        EntityInsertAdapter<ScheduledMessageEntity>() {
      // Uses the same column list as the ABORT adapter. With OR REPLACE, SQLite deletes any stored
      // row that clashes on a uniqueness constraint and then inserts. The old row is replaced as a
      // whole, not merged field by field.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `scheduled_message` (`id`,`message_id`,`message_status`,`chat_id`,`chat_type`,`creator_zuid`,`message_type`,`message`,`profile_image_url`,`message_string`,`scheduled_time`,`chat_details`,`created_time`,`time_zone`,`schedule_status`,`sync`,`file_path`,`upload_config`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Position-for-position identical to the ABORT adapter's bind. Any column change must be
      // made in both methods, or the two inserts will write different columns.
      protected override fun bind(statement: SQLiteStatement, entity: ScheduledMessageEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, entity.id!!)
        }
        statement.bindText(2, entity.messageID)
        statement.bindLong(3, entity.messageStatus.toLong())
        statement.bindText(4, entity.chatID)
        val _tmpChatType: Int? = entity.chatType
        if (_tmpChatType == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpChatType.toLong())
        }
        statement.bindText(6, entity.creatorZuid)
        val _tmpMessageType: Int? = entity.messageType
        if (_tmpMessageType == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpMessageType.toLong())
        }
        if (entity.message == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, entity.message!!)
        }
        if (entity.profileImageUrl == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, entity.profileImageUrl!!)
        }
        if (entity.messageString == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.messageString!!)
        }
        val _tmpScheduledTime: Long? = entity.scheduledTime
        if (_tmpScheduledTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpScheduledTime)
        }
        if (entity.chatDetails == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, entity.chatDetails!!)
        }
        val _tmpCreatedTime: Long? = entity.createdTime
        if (_tmpCreatedTime == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpCreatedTime)
        }
        if (entity.timeZone == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.timeZone!!)
        }
        if (entity.scheduleStatus == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.scheduleStatus!!)
        }
        val _tmp: Int = if (entity.sync) 1 else 0
        statement.bindLong(16, _tmp.toLong())
        val _tmpFilePath: String? = entity.attachmentFilePath
        if (_tmpFilePath == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpFilePath)
        }
        val _tmpUploadConfig: String? = entity.uploadConfig
        if (_tmpUploadConfig == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmpUploadConfig)
        }
      }
    }
    // The three update adapters come from classes of their own; this class calls only their handle
    // methods.
    this.__updateAdapterOfUpdateMessageEntityAsScheduledMessageEntity = UpdateMessageAdapter()
    this.__updateAdapterOfReScheduleEntityClassAsScheduledMessageEntity = ReScheduleAdapter()
    this.__updateAdapterOfRescheduleEntityAsScheduledMessageEntity = RescheduleAdapter()
  }

  /**
   * Runs in a write transaction. If the row violates a table constraint, such as a repeated
   * primary key, insert throws under OR ABORT, the transaction rolls back and the table is left
   * unchanged.
   */
  public override suspend fun insertScheduledMessage(scheduledMessage: ScheduledMessageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfScheduledMessageEntity.insert(_connection, scheduledMessage)
  }

  /**
   * All entities are inserted in one write transaction, so either every row is written or, if an
   * exception occurs, none is. An empty list writes nothing. Rows that clash on a unique key
   * replace the stored rows instead of failing.
   */
  public override suspend fun insertScheduledMessageList(scheduledMessageList: List<ScheduledMessageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfScheduledMessageEntity_1.insert(_connection, scheduledMessageList)
  }

  /**
   * Returns how many rows the adapter changed, or 0 if none matched. The accumulator starts at 0
   * and adds the single handle result.
   */
  public override suspend fun updateMessage(updateMessageEntity: UpdateMessageEntity): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfUpdateMessageEntityAsScheduledMessageEntity.handle(_connection, updateMessageEntity).toInt()
    _result
  }

  /**
   * Same shape as updateMessage: one handle call inside a write transaction, returning its
   * changed-row count, which is 0 when nothing matched.
   */
  public override suspend fun reSchedule(reScheduleEntity: ReScheduleEntityClass): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __updateAdapterOfReScheduleEntityClassAsScheduledMessageEntity.handle(_connection, reScheduleEntity).toInt()
    _result
  }

  /**
   * Declared Unit, so the changed-row count from handle is discarded and callers cannot tell
   * whether any row matched.
   */
  public override suspend fun rescheduleMessage(rescheduleEntity: RescheduleEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRescheduleEntityAsScheduledMessageEntity.handle(_connection, rescheduleEntity)
  }

  /**
   * Runs the interface's own body for this method inside one transaction through
   * performInTransactionSuspending. The body's writes commit together when it returns and roll
   * back together if it throws.
   */
  public override suspend fun updateMessage(
    gson: Gson,
    scheduleMessageID: String,
    updatedText: String,
    meta: Hashtable<*, *>,
  ): Unit = performInTransactionSuspending(__db) {
    // super@ScheduledMessageDAO_Impl selects the interface's default body. Any call that body
    // makes back into this DAO goes through performSuspending and joins the transaction already
    // open on this coroutine, rather than starting a separate one.
    super@ScheduledMessageDAO_Impl.updateMessage(gson, scheduleMessageID, updatedText, meta)
  }

  /**
   * Runs the interface body in one transaction, as updateMessage does above. chatID and
   * rescheduleMessage are passed through unchanged.
   */
  public override suspend fun rescheduleAllMessageInChat(chatID: String, rescheduleMessage: RescheduleMessage): Unit = performInTransactionSuspending(__db) {
    super@ScheduledMessageDAO_Impl.rescheduleAllMessageInChat(chatID, rescheduleMessage)
  }

  /**
   * Wraps the interface body in a transaction the same way. An exception inside it undoes every
   * write the body made.
   */
  public override suspend fun rescheduleAll(chatID: String, reScheduleAll: ReScheduleAll): Unit = performInTransactionSuspending(__db) {
    super@ScheduledMessageDAO_Impl.rescheduleAll(chatID, reScheduleAll)
  }

  /**
   * Runs the interface body for this insert in one transaction, so whatever writes the body makes
   * for the sync flag and the entity commit together.
   */
  public override suspend fun insertScheduleMessage(sync: Boolean, scheduledMessageEntity: ScheduledMessageEntity): Unit = performInTransactionSuspending(__db) {
    super@ScheduledMessageDAO_Impl.insertScheduleMessage(sync, scheduledMessageEntity)
  }

  /**
   * Runs the interface body in one transaction. For a long list, all rows become visible to other
   * readers at commit, not one at a time, and the Flow readers are notified after the commit
   * rather than once per row.
   */
  public override suspend fun insertScheduleMessages(chatID: String, scheduleMessageEntityList: List<ScheduledMessageEntity>, sync: Boolean): Unit = performInTransactionSuspending(__db) {
    super@ScheduledMessageDAO_Impl.insertScheduleMessages(chatID, scheduleMessageEntityList, sync)
  }

  /**
   * Emits the chat's rows, ordered first by schedule_status group and then by scheduled_time. The
   * full list is emitted again whenever scheduled_message changes. The query runs when the Flow is
   * collected, not when this method is called.
   */
  public override fun getAllScheduledMessageInChat(chatID: String): Flow<List<ScheduledMessageEntity>> {
    // The CASE ranks call_end 1, check_in 2, user_available 3, check_out 4, and anything else,
    // NULL included, 5. Within a rank, rows go by ascending scheduled_time, and SQLite sorts NULL
    // times first. Example: (check_out, 100), (NULL, 50), (call_end, 300), (call_end, 200) comes
    // out as call_end 200, call_end 300, check_out 100, then the NULL-status row. chat_id is
    // matched with LIKE, so % and _ in chatID act as wildcards and ASCII letters match regardless
    // of case.
    val _sql: String = "Select * from scheduled_message where chat_id like ? order by case when schedule_status = 'call_end' then 1 when schedule_status = 'check_in' then 2 when schedule_status = 'user_available' then 3 when schedule_status = 'check_out' then 4 else 5 end, scheduled_time"
    // false means no transaction. The table-name array tells Room when to re-run this block, so a
    // query that also read another table would need that table added here.
    return createFlow(__db, false, arrayOf("scheduled_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound again on every run of the block, because each emission prepares a fresh statement.
        _stmt.bindText(_argIndex, chatID)
        // Positions are looked up by column name on the prepared statement, so the column order of
        // SELECT * does not matter. A missing column throws here, before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
        val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
        val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
        val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
        // A new list is built for each emission, so a list already delivered to a collector is
        // never changed by a later emission.
        val _result: MutableList<ScheduledMessageEntity> = mutableListOf()
        // step() returns false after the last row, so a chat with no rows yields an empty list,
        // never null.
        while (_stmt.step()) {
          val _item: ScheduledMessageEntity
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpMessageID: String
          // message_id, chat_id and creator_zuid are read with getText and no isNull check,
          // matching the non-null arguments they feed. Each nullable column goes through isNull
          // first and becomes Kotlin null.
          _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
          val _tmpMessageStatus: Int
          // Stored as a 64-bit integer and narrowed with toInt(), which keeps the low 32 bits.
          _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpChatType: Int?
          if (_stmt.isNull(_columnIndexOfChatType)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
          }
          val _tmpCreatorZUID: String
          _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
          val _tmpMessageType: Int?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpProfileImageUrl: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
            _tmpProfileImageUrl = null
          } else {
            _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
          }
          val _tmpMessageString: String?
          if (_stmt.isNull(_columnIndexOfMessageString)) {
            _tmpMessageString = null
          } else {
            _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
          }
          val _tmpScheduledTime: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTime)) {
            _tmpScheduledTime = null
          } else {
            _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
          }
          val _tmpChatDetails: String?
          if (_stmt.isNull(_columnIndexOfChatDetails)) {
            _tmpChatDetails = null
          } else {
            _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpScheduleStatus: String?
          if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
            _tmpScheduleStatus = null
          } else {
            _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          // Any nonzero stored value maps to true; the insert adapters write only 1 or 0.
          _tmpSync = _tmp != 0
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          // The arguments are positional, and their order here mirrors the insert column list from
          // id through upload_config.
          _item = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        // Closed in finally, so the statement is released even when getColumnIndexOrThrow or a
        // read throws. In that case the Flow fails with the same exception.
        _stmt.close()
      }
    }
  }

  /**
   * Emits how many rows the chat has and emits again on any change to the table. 0 means none, so
   * callers can treat a value above 0 as present.
   */
  public override fun checkScheduledMessageExists(chatID: String): Flow<Int> {
    // count(chat_id) skips NULL chat_id values, and LIKE never matches NULL, so the result equals
    // the number of matching rows. LIKE treats % and _ in chatID as wildcards.
    val _sql: String = "SELECT count(chat_id) FROM scheduled_message WHERE chat_id LIKE ?"
    return createFlow(__db, false, arrayOf("scheduled_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        val _result: Int
        // An aggregate with no GROUP BY always returns exactly one row, so this branch is the
        // normal path and the 0 in else is only a fallback.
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
   * Blocking: the caller's thread waits for the query. Room rejects this kind of access on the
   * main thread unless the database was built to allow it.
   */
  public override fun getScheduleMessageByID(scheduleMessageID: String): ScheduledMessageEntity {
    val _sql: String = "Select * from scheduled_message where id = ?"
    // true, false: read-only and no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Matches id exactly with =, unlike the LIKE used for chat_id in the Flow queries.
        _stmt.bindText(_argIndex, scheduleMessageID)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
        val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
        val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
        val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
        val _result: ScheduledMessageEntity
        // Only the first row is mapped. If several rows shared this id, the rest would be ignored.
        if (_stmt.step()) {
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpMessageID: String
          _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
          val _tmpMessageStatus: Int
          _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpChatType: Int?
          if (_stmt.isNull(_columnIndexOfChatType)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
          }
          val _tmpCreatorZUID: String
          _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
          val _tmpMessageType: Int?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpProfileImageUrl: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
            _tmpProfileImageUrl = null
          } else {
            _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
          }
          val _tmpMessageString: String?
          if (_stmt.isNull(_columnIndexOfMessageString)) {
            _tmpMessageString = null
          } else {
            _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
          }
          val _tmpScheduledTime: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTime)) {
            _tmpScheduledTime = null
          } else {
            _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
          }
          val _tmpChatDetails: String?
          if (_stmt.isNull(_columnIndexOfChatDetails)) {
            _tmpChatDetails = null
          } else {
            _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpScheduleStatus: String?
          if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
            _tmpScheduleStatus = null
          } else {
            _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _result = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
        } else {
          // With no matching row, error() throws IllegalStateException. Because the return type
          // cannot be null, callers must either know the id exists or catch the exception.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.scheduledMessage.`data`.datasources.local.entities.ScheduledMessageEntity'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every row in the table, ranked by schedule_status as in getAllScheduledMessageInChat but
   * with no scheduled_time tiebreak. Order within one status group is therefore whatever SQLite
   * returns.
   */
  public override fun getAllScheduledMessage(): Flow<List<ScheduledMessageEntity>> {
    // Same CASE ranking: NULL and unlisted statuses share rank 5 and come last.
    val _sql: String = "Select * from scheduled_message order by case when schedule_status = 'call_end' then 1 when schedule_status = 'check_in' then 2 when schedule_status = 'user_available' then 3 when schedule_status = 'check_out' then 4 else 5 end"
    return createFlow(__db, false, arrayOf("scheduled_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
        val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
        val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
        val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
        val _result: MutableList<ScheduledMessageEntity> = mutableListOf()
        // Each table row is mapped with the same per-column rules as in the per-chat Flow above.
        while (_stmt.step()) {
          val _item: ScheduledMessageEntity
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpMessageID: String
          _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
          val _tmpMessageStatus: Int
          _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpChatType: Int?
          if (_stmt.isNull(_columnIndexOfChatType)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
          }
          val _tmpCreatorZUID: String
          _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
          val _tmpMessageType: Int?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpProfileImageUrl: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
            _tmpProfileImageUrl = null
          } else {
            _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
          }
          val _tmpMessageString: String?
          if (_stmt.isNull(_columnIndexOfMessageString)) {
            _tmpMessageString = null
          } else {
            _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
          }
          val _tmpScheduledTime: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTime)) {
            _tmpScheduledTime = null
          } else {
            _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
          }
          val _tmpChatDetails: String?
          if (_stmt.isNull(_columnIndexOfChatDetails)) {
            _tmpChatDetails = null
          } else {
            _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpScheduleStatus: String?
          if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
            _tmpScheduleStatus = null
          } else {
            _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read-only query for one chat's rows with an exact schedule_status. Returns an empty
   * list when none match. A NULL status column never equals the bound text, so such rows are never
   * returned.
   */
  public override suspend fun getScheduleMessageByStatus(chatID: String, scheduleStatus: String): List<ScheduledMessageEntity> {
    // chat_id is compared with = here, so no wildcard matching applies, unlike the Flow queries.
    val _sql: String = "Select * from scheduled_message where chat_id = ? and schedule_status = ?"
    // Read-only with no transaction. Each call sees committed data, but several such reads in a
    // row are not taken from one shared snapshot.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound by position: 1 is chat_id and 2 is schedule_status.
        _stmt.bindText(_argIndex, chatID)
        _argIndex = 2
        _stmt.bindText(_argIndex, scheduleStatus)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
        val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
        val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
        val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
        val _result: MutableList<ScheduledMessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ScheduledMessageEntity
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpMessageID: String
          _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
          val _tmpMessageStatus: Int
          _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpChatType: Int?
          if (_stmt.isNull(_columnIndexOfChatType)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
          }
          val _tmpCreatorZUID: String
          _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
          val _tmpMessageType: Int?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpProfileImageUrl: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
            _tmpProfileImageUrl = null
          } else {
            _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
          }
          val _tmpMessageString: String?
          if (_stmt.isNull(_columnIndexOfMessageString)) {
            _tmpMessageString = null
          } else {
            _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
          }
          val _tmpScheduledTime: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTime)) {
            _tmpScheduledTime = null
          } else {
            _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
          }
          val _tmpChatDetails: String?
          if (_stmt.isNull(_columnIndexOfChatDetails)) {
            _tmpChatDetails = null
          } else {
            _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpScheduleStatus: String?
          if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
            _tmpScheduleStatus = null
          } else {
            _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the chat's rows whose scheduled_time equals scheduleTime exactly. Rows with NULL
   * scheduled_time never match, and no ordering is applied.
   */
  public override suspend fun getScheduleMessageByTime(chatID: String, scheduleTime: Long): List<ScheduledMessageEntity> {
    val _sql: String = "Select * from scheduled_message where chat_id = ? and scheduled_time = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        _argIndex = 2
        // Bound as a 64-bit integer, so the comparison with the stored Long is numeric.
        _stmt.bindLong(_argIndex, scheduleTime)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
        val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
        val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
        val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
        val _result: MutableList<ScheduledMessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ScheduledMessageEntity
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpMessageID: String
          _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
          val _tmpMessageStatus: Int
          _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpChatType: Int?
          if (_stmt.isNull(_columnIndexOfChatType)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
          }
          val _tmpCreatorZUID: String
          _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
          val _tmpMessageType: Int?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpProfileImageUrl: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
            _tmpProfileImageUrl = null
          } else {
            _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
          }
          val _tmpMessageString: String?
          if (_stmt.isNull(_columnIndexOfMessageString)) {
            _tmpMessageString = null
          } else {
            _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
          }
          val _tmpScheduledTime: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTime)) {
            _tmpScheduledTime = null
          } else {
            _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
          }
          val _tmpChatDetails: String?
          if (_stmt.isNull(_columnIndexOfChatDetails)) {
            _tmpChatDetails = null
          } else {
            _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpScheduleStatus: String?
          if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
            _tmpScheduleStatus = null
          } else {
            _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Like getScheduleMessageByID, but keyed on message_id and suspending. A missing row throws
   * IllegalStateException. If several rows share the message_id, only the first one returned is
   * mapped.
   */
  public override suspend fun getScheduleMessageByMessageID(messageID: String): ScheduledMessageEntity = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "Select * from scheduled_message where message_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, messageID)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
      val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
      val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
      val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
      val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
      val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
      val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
      val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
      val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
      val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
      val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
      val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
      val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
      val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
      val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
      val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
      val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
      val _result: ScheduledMessageEntity
      if (_stmt.step()) {
        val _tmpId: String?
        if (_stmt.isNull(_columnIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _stmt.getText(_columnIndexOfId)
        }
        val _tmpMessageID: String
        _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
        val _tmpMessageStatus: Int
        _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
        val _tmpChatID: String
        _tmpChatID = _stmt.getText(_columnIndexOfChatID)
        val _tmpChatType: Int?
        if (_stmt.isNull(_columnIndexOfChatType)) {
          _tmpChatType = null
        } else {
          _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
        }
        val _tmpCreatorZUID: String
        _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
        val _tmpMessageType: Int?
        if (_stmt.isNull(_columnIndexOfMessageType)) {
          _tmpMessageType = null
        } else {
          _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
        }
        val _tmpMessage: String?
        if (_stmt.isNull(_columnIndexOfMessage)) {
          _tmpMessage = null
        } else {
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
        }
        val _tmpProfileImageUrl: String?
        if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
          _tmpProfileImageUrl = null
        } else {
          _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
        }
        val _tmpMessageString: String?
        if (_stmt.isNull(_columnIndexOfMessageString)) {
          _tmpMessageString = null
        } else {
          _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
        }
        val _tmpScheduledTime: Long?
        if (_stmt.isNull(_columnIndexOfScheduledTime)) {
          _tmpScheduledTime = null
        } else {
          _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
        }
        val _tmpChatDetails: String?
        if (_stmt.isNull(_columnIndexOfChatDetails)) {
          _tmpChatDetails = null
        } else {
          _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
        }
        val _tmpCreatedTime: Long?
        if (_stmt.isNull(_columnIndexOfCreatedTime)) {
          _tmpCreatedTime = null
        } else {
          _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
        }
        val _tmpTimeZone: String?
        if (_stmt.isNull(_columnIndexOfTimeZone)) {
          _tmpTimeZone = null
        } else {
          _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
        }
        val _tmpScheduleStatus: String?
        if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
          _tmpScheduleStatus = null
        } else {
          _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
        }
        val _tmpSync: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
        _tmpSync = _tmp != 0
        val _tmpFilePath: String?
        if (_stmt.isNull(_columnIndexOfFilePath)) {
          _tmpFilePath = null
        } else {
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
        }
        val _tmpUploadConfig: String?
        if (_stmt.isNull(_columnIndexOfUploadConfig)) {
          _tmpUploadConfig = null
        } else {
          _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
        }
        _result = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
      } else {
        // The non-null return type is why an empty result throws here instead of returning null.
        error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.zoho.cliq.chatclient.scheduledMessage.`data`.datasources.local.entities.ScheduledMessageEntity'.")
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns full rows, not just ids, for one chat and one exact message_status. The status is
   * whatever integer the caller passes; this method does not limit it to any particular value.
   */
  public override suspend fun getAllMessageIDForFailedMessages(chatID: String, messageStatus: Int): List<ScheduledMessageEntity> {
    val _sql: String = "Select * from scheduled_message WHERE chat_id = ? AND message_status = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        _argIndex = 2
        // The Int is widened to Long for binding and compared numerically with the stored
        // message_status.
        _stmt.bindLong(_argIndex, messageStatus.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMessageID: Int = getColumnIndexOrThrow(_stmt, "message_id")
        val _columnIndexOfMessageStatus: Int = getColumnIndexOrThrow(_stmt, "message_status")
        val _columnIndexOfChatID: Int = getColumnIndexOrThrow(_stmt, "chat_id")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chat_type")
        val _columnIndexOfCreatorZUID: Int = getColumnIndexOrThrow(_stmt, "creator_zuid")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfProfileImageUrl: Int = getColumnIndexOrThrow(_stmt, "profile_image_url")
        val _columnIndexOfMessageString: Int = getColumnIndexOrThrow(_stmt, "message_string")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduled_time")
        val _columnIndexOfChatDetails: Int = getColumnIndexOrThrow(_stmt, "chat_details")
        val _columnIndexOfCreatedTime: Int = getColumnIndexOrThrow(_stmt, "created_time")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "time_zone")
        val _columnIndexOfScheduleStatus: Int = getColumnIndexOrThrow(_stmt, "schedule_status")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "file_path")
        val _columnIndexOfUploadConfig: Int = getColumnIndexOrThrow(_stmt, "upload_config")
        val _result: MutableList<ScheduledMessageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ScheduledMessageEntity
          val _tmpId: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getText(_columnIndexOfId)
          }
          val _tmpMessageID: String
          _tmpMessageID = _stmt.getText(_columnIndexOfMessageID)
          val _tmpMessageStatus: Int
          _tmpMessageStatus = _stmt.getLong(_columnIndexOfMessageStatus).toInt()
          val _tmpChatID: String
          _tmpChatID = _stmt.getText(_columnIndexOfChatID)
          val _tmpChatType: Int?
          if (_stmt.isNull(_columnIndexOfChatType)) {
            _tmpChatType = null
          } else {
            _tmpChatType = _stmt.getLong(_columnIndexOfChatType).toInt()
          }
          val _tmpCreatorZUID: String
          _tmpCreatorZUID = _stmt.getText(_columnIndexOfCreatorZUID)
          val _tmpMessageType: Int?
          if (_stmt.isNull(_columnIndexOfMessageType)) {
            _tmpMessageType = null
          } else {
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          }
          val _tmpMessage: String?
          if (_stmt.isNull(_columnIndexOfMessage)) {
            _tmpMessage = null
          } else {
            _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          }
          val _tmpProfileImageUrl: String?
          if (_stmt.isNull(_columnIndexOfProfileImageUrl)) {
            _tmpProfileImageUrl = null
          } else {
            _tmpProfileImageUrl = _stmt.getText(_columnIndexOfProfileImageUrl)
          }
          val _tmpMessageString: String?
          if (_stmt.isNull(_columnIndexOfMessageString)) {
            _tmpMessageString = null
          } else {
            _tmpMessageString = _stmt.getText(_columnIndexOfMessageString)
          }
          val _tmpScheduledTime: Long?
          if (_stmt.isNull(_columnIndexOfScheduledTime)) {
            _tmpScheduledTime = null
          } else {
            _tmpScheduledTime = _stmt.getLong(_columnIndexOfScheduledTime)
          }
          val _tmpChatDetails: String?
          if (_stmt.isNull(_columnIndexOfChatDetails)) {
            _tmpChatDetails = null
          } else {
            _tmpChatDetails = _stmt.getText(_columnIndexOfChatDetails)
          }
          val _tmpCreatedTime: Long?
          if (_stmt.isNull(_columnIndexOfCreatedTime)) {
            _tmpCreatedTime = null
          } else {
            _tmpCreatedTime = _stmt.getLong(_columnIndexOfCreatedTime)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpScheduleStatus: String?
          if (_stmt.isNull(_columnIndexOfScheduleStatus)) {
            _tmpScheduleStatus = null
          } else {
            _tmpScheduleStatus = _stmt.getText(_columnIndexOfScheduleStatus)
          }
          val _tmpSync: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSync).toInt()
          _tmpSync = _tmp != 0
          val _tmpFilePath: String?
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          }
          val _tmpUploadConfig: String?
          if (_stmt.isNull(_columnIndexOfUploadConfig)) {
            _tmpUploadConfig = null
          } else {
            _tmpUploadConfig = _stmt.getText(_columnIndexOfUploadConfig)
          }
          _item = ScheduledMessageEntity(_tmpId,_tmpMessageID,_tmpMessageStatus,_tmpChatID,_tmpChatType,_tmpCreatorZUID,_tmpMessageType,_tmpMessage,_tmpProfileImageUrl,_tmpMessageString,_tmpScheduledTime,_tmpChatDetails,_tmpCreatedTime,_tmpTimeZone,_tmpScheduleStatus,_tmpSync,_tmpFilePath,_tmpUploadConfig)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow of the count of the chat's rows with the given message_status, emitted again on any
   * change to the table.
   */
  public override fun getNumberOfMessagesScheduled(chatID: String, messageStatus: Int):
      Flow<Int> {
    // chat_id is matched with LIKE, so wildcards apply, while message_status must be equal.
    val _sql: String = "SELECT count(chat_id) FROM scheduled_message WHERE chat_id LIKE ? AND message_status = ?"
    return createFlow(__db, false, arrayOf("scheduled_message")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        _argIndex = 2
        _stmt.bindLong(_argIndex, messageStatus.toLong())
        val _result: Int
        // Read from column 0 because the count is the only selected column.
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
   * Returns the upload_config text for one message in one chat. It returns null both when no row
   * matches and when the column is NULL, so a null result does not show which case occurred.
   */
  public override suspend fun getUploadConfig(chatId: String, msgId: String): String? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT UPLOAD_CONFIG FROM scheduled_message WHERE chat_id = ? AND message_id = ?"
    // UPLOAD_CONFIG in upper case names the same column as upload_config, since SQLite identifiers
    // are case-insensitive. updateMessageAndFilePath sets this column to NULL, after which this
    // method returns null for that message.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 2
      _stmt.bindText(_argIndex, msgId)
      val _result: String?
      if (_stmt.step()) {
        // Only the first matching row is read if several rows share the chat and message id.
        if (_stmt.isNull(0)) {
          _result = null
        } else {
          _result = _stmt.getText(0)
        }
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Counts the chat's rows whose message_status is not in the given list. Example: statuses [3, 4]
   * over rows with 1, 3 and 5 gives 2. The number of placeholders is fixed when the SQL text is
   * built from the list size at call time.
   */
  public override suspend fun getMessageCountByStatus(chatID: String, messageStatus: List<Int>):
      Int {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT COUNT(*) FROM scheduled_message WHERE chat_id = ? AND message_status NOT IN (")
    val _inputSize: Int = messageStatus.size
    // appendPlaceholders writes one ? per element, separated by commas, for example ?,?,? for
    // three. An empty list leaves NOT IN (), which SQLite accepts and treats as true for every
    // row, so the result is then the chat's total row count.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The block captures the finished SQL and reads the list again for binding, so the list must
    // not change size in between.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatID)
        // Positions from 2 onward belong to the list because position 1 already holds chatID.
        // Values bind in list order, and duplicates do no harm inside NOT IN.
        _argIndex = 2
        for (_item: Int in messageStatus) {
          _stmt.bindLong(_argIndex, _item.toLong())
          _argIndex++
        }
        val _result: Int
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
   * Removes the row with this id in a write transaction. If nothing matches, nothing is deleted,
   * and the Unit return does not report it.
   */
  public override suspend fun deleteScheduledMessage(scheduledMessageID: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scheduled_message WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, scheduledMessageID)
      // A DELETE yields no rows, so a single step() runs it to completion.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the whole table in one write transaction. Every Flow above then emits again with empty
   * lists and zero counts.
   */
  public override suspend fun deleteAllEntries(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Delete from scheduled_message"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // No parameters are bound because the delete has no WHERE clause.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the chat's rows whose message_status is not in the list, so the list names the
   * statuses to keep. Example: keep [2] over rows with 1, 2 and 3 leaves only the row with 2. An
   * empty list gives NOT IN (), which is true for every row, so every row of the chat is deleted.
   */
  public override suspend fun deleteMessagesForChatID(chatID: String, messageStatus: List<Int>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SQL text depends on the list length, so it is built on each call inside the transaction
    // block instead of being fixed in advance.
    _stringBuilder.append("Delete from scheduled_message where chat_id = ? and message_status NOT IN (")
    val _inputSize: Int = messageStatus.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatID)
      _argIndex = 2
      for (_item: Int in messageStatus) {
        _stmt.bindLong(_argIndex, _item.toLong())
        _argIndex++
      }
      // Runs the delete; the number of removed rows is not returned.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row of the chat whatever its status. chat_id is matched with =, not LIKE.
   */
  public override suspend fun deleteAllScheduleMessages(chatID: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Delete from scheduled_message where chat_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatID)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Finds rows by message_id and overwrites id with scheduleMessageID, plus nine other columns. A
   * null argument writes SQL NULL instead of keeping the stored value. sync, file_path,
   * upload_config, chat_type, message_type and creator_zuid are left as they were. The return is
   * Unit, so an unmatched message_id goes unnoticed.
   */
  public override suspend fun updateScheduleMessageAttachments(
    messageID: String,
    messageStatus: Int,
    profileImageUrl: String?,
    scheduleMessageID: String,
    message: String?,
    messageString: String?,
    scheduleTime: Long?,
    scheduleStatus: String?,
    timeZone: String?,
    chatDetails: String?,
    createdTime: Long?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update scheduled_message Set id = ?, message_status = ?, message = ?, message_string = ?, scheduled_time = ?, schedule_status = ?, time_zone = ?,chat_details = ?, profile_image_url = ?, created_time = ? where message_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Position 1 is the new id written into the id column. The method's parameter order differs
      // from the SET order, so each position is set explicitly.
      _stmt.bindText(_argIndex, scheduleMessageID)
      _argIndex = 2
      _stmt.bindLong(_argIndex, messageStatus.toLong())
      _argIndex = 3
      // Kotlin null becomes SQL NULL here, so passing null clears message; the other nullable
      // arguments below follow the same rule.
      if (message == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, message)
      }
      _argIndex = 4
      if (messageString == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, messageString)
      }
      _argIndex = 5
      if (scheduleTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, scheduleTime)
      }
      _argIndex = 6
      if (scheduleStatus == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, scheduleStatus)
      }
      _argIndex = 7
      if (timeZone == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, timeZone)
      }
      _argIndex = 8
      if (chatDetails == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, chatDetails)
      }
      _argIndex = 9
      if (profileImageUrl == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, profileImageUrl)
      }
      _argIndex = 10
      if (createdTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, createdTime)
      }
      // Position 11 is the WHERE key. messageID is non-null and matched exactly.
      _argIndex = 11
      _stmt.bindText(_argIndex, messageID)
      // Runs the update; unlike updateScheduleMessage, no changed-row count is read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Finds rows by message_id, writes nine columns from the arguments, merges sync, and returns the
   * changed-row count, which is 0 when no row matched. Null arguments store NULL, and that
   * includes scheduledMessageID being written into id.
   */
  public override suspend fun updateScheduleMessage(
    message: String?,
    messageString: String?,
    scheduleTime: Long?,
    scheduleStatus: String?,
    timeZone: String?,
    sync: Boolean,
    scheduledMessageID: String?,
    chatDetails: String?,
    messageStatus: Int,
    messageID: String,
    createdTime: Long?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update scheduled_message Set message = ?, message_string = ?, scheduled_time = ?, schedule_status = ?, time_zone = ?,chat_details = ?, message_status = ?, id = ?, created_time = ?, sync = ? OR sync where message_id = ?"
    // The statement's sync = ? OR sync keeps the flag once it is set. Stored 1 with false bound
    // gives 1 OR 1 = 1. Stored 0 with true bound gives 1. Stored 0 with false stays 0. This method
    // can therefore raise sync but never clear it.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (message == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, message)
      }
      _argIndex = 2
      if (messageString == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, messageString)
      }
      _argIndex = 3
      if (scheduleTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, scheduleTime)
      }
      _argIndex = 4
      if (scheduleStatus == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, scheduleStatus)
      }
      _argIndex = 5
      if (timeZone == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, timeZone)
      }
      _argIndex = 6
      if (chatDetails == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, chatDetails)
      }
      _argIndex = 7
      _stmt.bindLong(_argIndex, messageStatus.toLong())
      _argIndex = 8
      if (scheduledMessageID == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, scheduledMessageID)
      }
      _argIndex = 9
      if (createdTime == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, createdTime)
      }
      _argIndex = 10
      // The Boolean is bound as 1 or 0 before SQLite ORs it with the stored value.
      val _tmp: Int = if (sync) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 11
      _stmt.bindText(_argIndex, messageID)
      _stmt.step()
      // getTotalChangedRows reads SQLite's changes() for the last statement on this connection. It
      // must run right after step() and before any other write on the connection, and its value
      // becomes the block's result.
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Keeps only the chat's rows whose id is in scheduleIDList and deletes the rest; for example,
   * list [a, b] over rows a, b and c removes c. With a non-empty list, rows with a NULL id
   * survive, because NULL NOT IN (...) is NULL, not true. An empty list gives NOT IN (), which is
   * true for every row, so the whole chat is cleared.
   */
  public override suspend fun syncDeleteScheduledMessages(chatID: String, scheduleIDList: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("Delete from scheduled_message where chat_id = ? AND id NOT IN (")
    val _inputSize: Int = scheduleIDList.size
    // Each id binds as text at positions 2 through size + 1, after chatID at position 1.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatID)
      _argIndex = 2
      for (_item: String in scheduleIDList) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets message_status on rows with this message_id and returns how many changed. A result of 0
   * tells the caller that no such row exists.
   */
  public override suspend fun updateScheduleMessageStatus(messageID: String, messageStatus: Int):
      Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "Update scheduled_message Set message_status = ? where message_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, messageStatus.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, messageID)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as deleteScheduledMessage but keyed on message_id. Every row with that message_id is
   * removed, and the method does not report how many.
   */
  public override suspend fun deleteScheduledMessageByMessageID(messageID: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scheduled_message WHERE message_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, messageID)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the chat's rows with exactly this message_status, using the same two filters as
   * getAllMessageIDForFailedMessages. The status value comes from the caller.
   */
  public override suspend fun removeAllFailedMessagesInChat(chatID: String, messageStatus: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scheduled_message WHERE chat_id = ? AND message_status = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatID)
      _argIndex = 2
      _stmt.bindLong(_argIndex, messageStatus.toLong())
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Replaces message and file_path for one message in one chat and always clears upload_config.
   * Returns the changed-row count, which is 0 if msgId and chatId match nothing. After it changes
   * a row, getUploadConfig returns null for that message.
   */
  public override suspend fun updateMessageAndFilePath(
    chatId: String,
    msgId: String,
    message: String?,
    filePath: String?,
  ): Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE scheduled_message SET message = ?, file_path = ?, upload_config = NULL WHERE message_id = ? AND chat_id = ?"
    // Positions follow the SQL, not the method's parameter order: message, file_path, then
    // message_id, then chat_id. A null message or filePath stores NULL.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      if (message == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, message)
      }
      _argIndex = 2
      if (filePath == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, filePath)
      }
      _argIndex = 3
      _stmt.bindText(_argIndex, msgId)
      _argIndex = 4
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
      getTotalChangedRows(_connection)
    } finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters returns an empty list. Every column here maps directly to a String, Int,
   * Long or Boolean, so no type converters are needed.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
