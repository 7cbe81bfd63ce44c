/*
 * Stores and reads chat media entries and per-chat, per-category sync markers in two SQLite
 * tables, media_gallery_data and media_data_sync, through the Room library. Writes use four
 * adapters built once in the constructor. Each adapter pairs a fixed SQL statement with a bind
 * step that fills its placeholders from an entity in column order, and every write runs through
 * performBlocking in a write transaction. Reads prepare a statement per call, bind arguments, find
 * column positions by name, copy each row into a new entity and close the statement in a finally
 * block. Two gallery queries return LiveData that re-runs when its tables change, and several
 * queries keep only media rows at or after the start_time stored in the matching media_data_sync
 * row.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.MediaDataSync
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData
import kotlin.reflect.KClass

/**
 * Implements MediaGalleryDataDao against one RoomDatabase. All fields are set once in init, so
 * methods share no state beyond the database and need no particular call order.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS"])
public class MediaGalleryDataDao_Impl(
  __db: RoomDatabase,
) : MediaGalleryDataDao {
  /**
   * Supplies connections and the invalidation tracker to every method.
   */
  private val __db: RoomDatabase

  /**
   * Writes whole MediaGalleryData rows and serves both the single insert and the list insert.
   */
  private val __insertAdapterOfMediaGalleryData: EntityInsertAdapter<MediaGalleryData>

  /**
   * Writes MediaDataSync rows; a pkId of 0 is turned into NULL inside the SQL.
   */
  private val __insertAdapterOfMediaDataSync: EntityInsertAdapter<MediaDataSync>

  /**
   * Rewrites every column of the media row whose message_uid equals the entity's msgUid.
   */
  private val __updateAdapterOfMediaGalleryData: EntityDeleteOrUpdateAdapter<MediaGalleryData>

  /**
   * Rewrites every column of the sync row whose pk_id equals the entity's pkId.
   */
  private val __updateAdapterOfMediaDataSync: EntityDeleteOrUpdateAdapter<MediaDataSync>

  /**
   * The adapters hold only SQL text and bind logic, so building them once here lets every later
   * call reuse them.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfMediaGalleryData = object : EntityInsertAdapter<MediaGalleryData>() {
      // With OR REPLACE, a row that collides with an existing one on a unique or primary key
      // deletes and replaces that row instead of failing, so inserting the same media entry again
      // overwrites it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `media_gallery_data` (`ch_id`,`message_uid`,`sender_name`,`sender_id`,`message_type`,`s_time`,`attachment_id`,`has_thumbnail`,`filename_or_msg`,`size`,`meta`,`content_type`,`sync`,`access`,`thread_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers follow the column order in the query above, so adding or reordering a
      // column means changing both together. Non-null properties are bound directly, and nullable
      // ones go through a null check so that a missing value is stored as SQL NULL.
      protected override fun bind(statement: SQLiteStatement, entity: MediaGalleryData) {
        statement.bindText(1, entity.chatId)
        statement.bindText(2, entity.msgUid)
        statement.bindText(3, entity.senderName)
        statement.bindText(4, entity.senderId)
        // Int values are widened to Long because integers are only bound as Long.
        statement.bindLong(5, entity.messageType.toLong())
        statement.bindLong(6, entity.sTime)
        val _tmpAttachmentId: String? = entity.attachmentId
        if (_tmpAttachmentId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAttachmentId)
        }
        val _tmpHasThumbNail: Int? = entity.hasThumbNail
        if (_tmpHasThumbNail == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpHasThumbNail.toLong())
        }
        statement.bindText(9, entity.fileNameOrMsg)
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpSize)
        }
        val _tmpMeta: String? = entity.meta
        if (_tmpMeta == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMeta)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpContentType)
        }
        // sync is non-null and always written; changeSync and deleteUnsynced later filter rows on
        // it.
        statement.bindLong(13, entity.sync.toLong())
        val _tmpAccess: String? = entity.access
        if (_tmpAccess == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAccess)
        }
        val _tmpThreadInfo: String? = entity.threadInfo
        if (_tmpThreadInfo == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpThreadInfo)
        }
      }
    }
    this.__insertAdapterOfMediaDataSync = object : EntityInsertAdapter<MediaDataSync>() {
      // nullif(?, 0) sends a pkId of 0 as NULL, so an object built with pkId 0 never stores the
      // literal key 0. A pkId of 7 is written as 7, and OR REPLACE then replaces any row it
      // collides with.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `media_data_sync` (`pk_id`,`ch_id`,`media_category_type`,`start_time`,`next_token`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MediaDataSync) {
        statement.bindLong(1, entity.pkId.toLong())
        statement.bindText(2, entity.chatId)
        statement.bindLong(3, entity.mediaCategoryType.toLong())
        // start_time is the lower bound on s_time used by getMediaGalleryDataForType and
        // getImagesList.
        statement.bindLong(4, entity.start_time)
        val _tmpNextToken: String? = entity.nextToken
        if (_tmpNextToken == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNextToken)
        }
      }
    }
    this.__updateAdapterOfMediaGalleryData = object : EntityDeleteOrUpdateAdapter<MediaGalleryData>() {
      // With OR ABORT, a constraint violation fails the statement with an error instead of being
      // skipped. If no row has the given message_uid, nothing changes and no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `media_gallery_data` SET `ch_id` = ?,`message_uid` = ?,`sender_name` = ?,`sender_id` = ?,`message_type` = ?,`s_time` = ?,`attachment_id` = ?,`has_thumbnail` = ?,`filename_or_msg` = ?,`size` = ?,`meta` = ?,`content_type` = ?,`sync` = ?,`access` = ?,`thread_info` = ? WHERE `message_uid` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MediaGalleryData) {
        statement.bindText(1, entity.chatId)
        statement.bindText(2, entity.msgUid)
        statement.bindText(3, entity.senderName)
        statement.bindText(4, entity.senderId)
        statement.bindLong(5, entity.messageType.toLong())
        statement.bindLong(6, entity.sTime)
        val _tmpAttachmentId: String? = entity.attachmentId
        if (_tmpAttachmentId == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpAttachmentId)
        }
        val _tmpHasThumbNail: Int? = entity.hasThumbNail
        if (_tmpHasThumbNail == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpHasThumbNail.toLong())
        }
        statement.bindText(9, entity.fileNameOrMsg)
        val _tmpSize: Long? = entity.size
        if (_tmpSize == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpSize)
        }
        val _tmpMeta: String? = entity.meta
        if (_tmpMeta == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpMeta)
        }
        val _tmpContentType: String? = entity.contentType
        if (_tmpContentType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpContentType)
        }
        statement.bindLong(13, entity.sync.toLong())
        val _tmpAccess: String? = entity.access
        if (_tmpAccess == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpAccess)
        }
        val _tmpThreadInfo: String? = entity.threadInfo
        if (_tmpThreadInfo == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpThreadInfo)
        }
        // Parameter 16 feeds the WHERE clause with the same msgUid set in parameter 2. This update
        // therefore cannot move a row to a new message_uid; it only refreshes the other columns of
        // an existing row.
        statement.bindText(16, entity.msgUid)
      }
    }
    this.__updateAdapterOfMediaDataSync = object : EntityDeleteOrUpdateAdapter<MediaDataSync>() {
      // The WHERE clause takes pkId again as parameter 6, so a row's pk_id cannot be changed
      // through this update.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `media_data_sync` SET `pk_id` = ?,`ch_id` = ?,`media_category_type` = ?,`start_time` = ?,`next_token` = ? WHERE `pk_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MediaDataSync) {
        statement.bindLong(1, entity.pkId.toLong())
        statement.bindText(2, entity.chatId)
        statement.bindLong(3, entity.mediaCategoryType.toLong())
        statement.bindLong(4, entity.start_time)
        val _tmpNextToken: String? = entity.nextToken
        if (_tmpNextToken == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpNextToken)
        }
        // Unlike the insert, a pkId of 0 is bound here as 0 rather than NULL, so it matches only a
        // row whose pk_id is actually 0.
        statement.bindLong(6, entity.pkId.toLong())
      }
    }
  }

  /**
   * Blocks the calling thread until the write transaction commits, or throws if it fails.
   */
  public override fun insertMediaGalleryData(mediaData: MediaGalleryData): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMediaGalleryData.insert(_connection, mediaData)
    }
  }

  public override fun insertMediaDataSync(mediaData: MediaDataSync): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMediaDataSync.insert(_connection, mediaData)
    }
  }

  /**
   * All items go through one adapter call inside one transaction, so if any row fails the
   * transaction is rolled back and none is kept. An empty list writes nothing.
   */
  public override fun insertAllMediaGalleryData(list: List<MediaGalleryData>): Unit {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfMediaGalleryData.insert(_connection, list)
    }
  }

  /**
   * Returns Unit whatever the match count, so a caller cannot tell from this call whether a row
   * with that message_uid existed.
   */
  public override fun updateMediaGalleryData(mediaData: MediaGalleryData): Unit {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfMediaGalleryData.handle(_connection, mediaData)
    }
  }

  /**
   * Works like updateMediaGalleryData, but for a sync marker matched by pk_id.
   */
  public override fun updateMediaGalleryDataSync(mediaDataSync: MediaDataSync): Unit {
    performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfMediaDataSync.handle(_connection, mediaDataSync)
    }
  }

  /**
   * Runs the interface's own insertBunch body inside the write transaction opened here, so the
   * statements it issues commit together or are rolled back together if it throws. The connection
   * handed in is not used directly.
   */
  public override fun insertBunch(
    list: List<MediaGalleryData>,
    chatId: String?,
    type: Int,
  ): Unit {
    performBlocking(__db, false, true) { _connection ->
      super@MediaGalleryDataDao_Impl.insertBunch(list, chatId, type)
    }
  }

  /**
   * Runs the interface's own clearChatMedia body inside one write transaction, with the same
   * all-or-nothing effect as insertBunch.
   */
  public override fun clearChatMedia(chatId: String?): Unit {
    performBlocking(__db, false, true) { _connection ->
      super@MediaGalleryDataDao_Impl.clearChatMedia(chatId)
    }
  }

  /**
   * Returns every media row of one chat, newest s_time first, with no filter on type or
   * start_time.
   */
  public override fun getAllMediaGalleryData(chatId: String?): LiveData<List<MediaGalleryData>> {
    val _sql: String = "SELECT * FROM media_gallery_data WHERE ch_id=? ORDER BY s_time DESC"
    // While the LiveData is observed, it re-runs computeFunction after media_gallery_data changes,
    // so observers get a fresh list without calling again.
    return __db.invalidationTracker.createLiveData(
      tableNames = arrayOf("media_gallery_data"),
      inTransaction = false,
      computeFunction = { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // A null chatId is bound as NULL, and ch_id = NULL is never true in SQL, so the list
          // comes back empty rather than holding rows that have no chat.
          if (chatId == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, chatId)
          }
          // Positions are looked up by name once per run, before stepping, and the lookup throws
          // if the result lacks a column the entity needs.
          val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
          val _columnIndexOfMsgUid: Int = getColumnIndexOrThrow(_stmt, "message_uid")
          val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "sender_name")
          val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sender_id")
          val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
          val _columnIndexOfSTime: Int = getColumnIndexOrThrow(_stmt, "s_time")
          val _columnIndexOfAttachmentId: Int = getColumnIndexOrThrow(_stmt, "attachment_id")
          val _columnIndexOfHasThumbNail: Int = getColumnIndexOrThrow(_stmt, "has_thumbnail")
          val _columnIndexOfFilenameOrMsg: Int = getColumnIndexOrThrow(_stmt, "filename_or_msg")
          val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
          val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "meta")
          val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "content_type")
          val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
          val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
          val _columnIndexOfThreadInfo: Int = getColumnIndexOrThrow(_stmt, "thread_info")
          // The list stays empty when no row matches, so callers get an empty list, never null.
          val _result: MutableList<MediaGalleryData> = mutableListOf<MediaGalleryData>()
          while (_stmt.step()) {
            val _item: MediaGalleryData
            val _tmpChatId: String
            // Non-null columns are read without an isNull check because the entity fields they
            // fill are non-null.
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
            val _tmpMsgUid: String
            _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
            val _tmpSenderName: String
            _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
            val _tmpSenderId: String
            _tmpSenderId = _stmt.getText(_columnIndexOfSenderId)
            val _tmpMessageType: Int
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
            val _tmpSTime: Long
            _tmpSTime = _stmt.getLong(_columnIndexOfSTime)
            // Nullable columns are checked with isNull first, so a stored NULL becomes Kotlin null
            // instead of being read as text or a number.
            val _tmpAttachmentId: String?
            if (_stmt.isNull(_columnIndexOfAttachmentId)) {
              _tmpAttachmentId = null
            } else {
              _tmpAttachmentId = _stmt.getText(_columnIndexOfAttachmentId)
            }
            val _tmpHasThumbNail: Int?
            if (_stmt.isNull(_columnIndexOfHasThumbNail)) {
              _tmpHasThumbNail = null
            } else {
              _tmpHasThumbNail = _stmt.getLong(_columnIndexOfHasThumbNail).toInt()
            }
            val _tmpFilenameOrMsg: String
            _tmpFilenameOrMsg = _stmt.getText(_columnIndexOfFilenameOrMsg)
            val _tmpSize: Long?
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize)
            }
            val _tmpMeta: String?
            if (_stmt.isNull(_columnIndexOfMeta)) {
              _tmpMeta = null
            } else {
              _tmpMeta = _stmt.getText(_columnIndexOfMeta)
            }
            val _tmpContentType: String?
            if (_stmt.isNull(_columnIndexOfContentType)) {
              _tmpContentType = null
            } else {
              _tmpContentType = _stmt.getText(_columnIndexOfContentType)
            }
            val _tmpSync: Int
            _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
            val _tmpAccess: String?
            if (_stmt.isNull(_columnIndexOfAccess)) {
              _tmpAccess = null
            } else {
              _tmpAccess = _stmt.getText(_columnIndexOfAccess)
            }
            val _tmpThreadInfo: String?
            if (_stmt.isNull(_columnIndexOfThreadInfo)) {
              _tmpThreadInfo = null
            } else {
              _tmpThreadInfo = _stmt.getText(_columnIndexOfThreadInfo)
            }
            // Values are passed by position, so their order must match the MediaGalleryData
            // constructor.
            _item = MediaGalleryData(_tmpChatId,_tmpMsgUid,_tmpSenderName,_tmpSenderId,_tmpMessageType,_tmpSTime,_tmpAttachmentId,_tmpHasThumbNail,_tmpFilenameOrMsg,_tmpSize,_tmpMeta,_tmpContentType,_tmpSync,_tmpAccess,_tmpThreadInfo)
            _result.add(_item)
          }
          _result
        } finally {
          // The statement is closed in finally, so it is released even when mapping a row throws.
          _stmt.close()
        }
      }
    )
  }

  public override fun getMediaGalleryDataForType(chatId: String?, mediaCategoryType: Int?):
      LiveData<List<MediaGalleryData>> {
    // Keeps the chat's rows whose message_type equals mediaCategoryType and whose s_time is at or
    // after the matching sync row's start_time. For example, with start_time 1000 and rows at 900,
    // 1000 and 1500, it returns 1500 then 1000. With no sync row the subquery yields NULL, the
    // comparison is never true and the list is empty. With several sync rows, SQLite uses the
    // first one the subquery returns.
    val _sql: String = "SELECT * FROM media_gallery_data WHERE ch_id=? and message_type = ? and s_time >=(SELECT start_time FROM media_data_sync where ch_id=? and media_category_type=?) ORDER BY s_time DESC"
    // Both tables are watched because the subquery reads media_data_sync, so saving a new
    // start_time re-runs the query even when no media row changed.
    return __db.invalidationTracker.createLiveData(
      tableNames = arrayOf("media_gallery_data", "media_data_sync"),
      inTransaction = false,
      computeFunction = { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // chatId and mediaCategoryType are each bound twice, once for the outer filter and once
          // for the subquery, in placeholder order 1 to 4.
          var _argIndex: Int = 1
          if (chatId == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, chatId)
          }
          _argIndex = 2
          // A null mediaCategoryType makes both comparisons false, which gives an empty list.
          if (mediaCategoryType == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindLong(_argIndex, mediaCategoryType.toLong())
          }
          _argIndex = 3
          if (chatId == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, chatId)
          }
          _argIndex = 4
          if (mediaCategoryType == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindLong(_argIndex, mediaCategoryType.toLong())
          }
          val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
          val _columnIndexOfMsgUid: Int = getColumnIndexOrThrow(_stmt, "message_uid")
          val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "sender_name")
          val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sender_id")
          val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
          val _columnIndexOfSTime: Int = getColumnIndexOrThrow(_stmt, "s_time")
          val _columnIndexOfAttachmentId: Int = getColumnIndexOrThrow(_stmt, "attachment_id")
          val _columnIndexOfHasThumbNail: Int = getColumnIndexOrThrow(_stmt, "has_thumbnail")
          val _columnIndexOfFilenameOrMsg: Int = getColumnIndexOrThrow(_stmt, "filename_or_msg")
          val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
          val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "meta")
          val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "content_type")
          val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
          val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
          val _columnIndexOfThreadInfo: Int = getColumnIndexOrThrow(_stmt, "thread_info")
          val _result: MutableList<MediaGalleryData> = mutableListOf<MediaGalleryData>()
          while (_stmt.step()) {
            val _item: MediaGalleryData
            val _tmpChatId: String
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
            val _tmpMsgUid: String
            _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
            val _tmpSenderName: String
            _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
            val _tmpSenderId: String
            _tmpSenderId = _stmt.getText(_columnIndexOfSenderId)
            val _tmpMessageType: Int
            _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
            val _tmpSTime: Long
            _tmpSTime = _stmt.getLong(_columnIndexOfSTime)
            val _tmpAttachmentId: String?
            if (_stmt.isNull(_columnIndexOfAttachmentId)) {
              _tmpAttachmentId = null
            } else {
              _tmpAttachmentId = _stmt.getText(_columnIndexOfAttachmentId)
            }
            val _tmpHasThumbNail: Int?
            if (_stmt.isNull(_columnIndexOfHasThumbNail)) {
              _tmpHasThumbNail = null
            } else {
              _tmpHasThumbNail = _stmt.getLong(_columnIndexOfHasThumbNail).toInt()
            }
            val _tmpFilenameOrMsg: String
            _tmpFilenameOrMsg = _stmt.getText(_columnIndexOfFilenameOrMsg)
            val _tmpSize: Long?
            if (_stmt.isNull(_columnIndexOfSize)) {
              _tmpSize = null
            } else {
              _tmpSize = _stmt.getLong(_columnIndexOfSize)
            }
            val _tmpMeta: String?
            if (_stmt.isNull(_columnIndexOfMeta)) {
              _tmpMeta = null
            } else {
              _tmpMeta = _stmt.getText(_columnIndexOfMeta)
            }
            val _tmpContentType: String?
            if (_stmt.isNull(_columnIndexOfContentType)) {
              _tmpContentType = null
            } else {
              _tmpContentType = _stmt.getText(_columnIndexOfContentType)
            }
            val _tmpSync: Int
            _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
            val _tmpAccess: String?
            if (_stmt.isNull(_columnIndexOfAccess)) {
              _tmpAccess = null
            } else {
              _tmpAccess = _stmt.getText(_columnIndexOfAccess)
            }
            val _tmpThreadInfo: String?
            if (_stmt.isNull(_columnIndexOfThreadInfo)) {
              _tmpThreadInfo = null
            } else {
              _tmpThreadInfo = _stmt.getText(_columnIndexOfThreadInfo)
            }
            _item = MediaGalleryData(_tmpChatId,_tmpMsgUid,_tmpSenderName,_tmpSenderId,_tmpMessageType,_tmpSTime,_tmpAttachmentId,_tmpHasThumbNail,_tmpFilenameOrMsg,_tmpSize,_tmpMeta,_tmpContentType,_tmpSync,_tmpAccess,_tmpThreadInfo)
            _result.add(_item)
          }
          _result
        } finally {
          _stmt.close()
        }
      }
    )
  }

  /**
   * Reads the single sync marker for a chat and category, or returns null when none exists.
   */
  public override fun getMediaGalleryDataSync(chatId: String, mediaCategoryType: Int):
      MediaDataSync? {
    val _sql: String = "SELECT * from media_data_sync WHERE ch_id=? and media_category_type=?"
    // isReadOnly is true and no transaction is opened, so this is a one-shot read that blocks the
    // calling thread.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, mediaCategoryType.toLong())
        val _columnIndexOfPkId: Int = getColumnIndexOrThrow(_stmt, "pk_id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
        val _columnIndexOfMediaCategoryType: Int = getColumnIndexOrThrow(_stmt,
            "media_category_type")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfNextToken: Int = getColumnIndexOrThrow(_stmt, "next_token")
        val _result: MediaDataSync?
        if (_stmt.step()) {
          val _tmpPkId: Int
          // pk_id is read as Long and narrowed to Int to fit the entity field.
          _tmpPkId = _stmt.getLong(_columnIndexOfPkId).toInt()
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpMediaCategoryType: Int
          _tmpMediaCategoryType = _stmt.getLong(_columnIndexOfMediaCategoryType).toInt()
          val _tmpStart_time: Long
          _tmpStart_time = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpNextToken: String?
          if (_stmt.isNull(_columnIndexOfNextToken)) {
            _tmpNextToken = null
          } else {
            _tmpNextToken = _stmt.getText(_columnIndexOfNextToken)
          }
          _result = MediaDataSync(_tmpPkId,_tmpChatId,_tmpMediaCategoryType,_tmpStart_time,_tmpNextToken)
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
   * Works like getMediaGalleryDataForType, but blocks and has message_type fixed at 1 in the SQL.
   * mediaCategoryType only selects the sync row whose start_time is the lower bound, so it need
   * not be 1.
   */
  public override fun getImagesList(chatId: String?, mediaCategoryType: Int):
      List<MediaGalleryData> {
    val _sql: String = "SELECT * FROM media_gallery_data WHERE ch_id=? and message_type = 1 and s_time >=(SELECT start_time FROM media_data_sync where ch_id=? and media_category_type=?) ORDER BY s_time DESC"
    // Blocks the calling thread until the list is built, and unlike the LiveData queries it does
    // not refresh afterwards.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatId)
        }
        // Placeholder 2 is the subquery's ch_id, so the same chatId is bound a second time.
        _argIndex = 2
        if (chatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatId)
        }
        _argIndex = 3
        _stmt.bindLong(_argIndex, mediaCategoryType.toLong())
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
        val _columnIndexOfMsgUid: Int = getColumnIndexOrThrow(_stmt, "message_uid")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "sender_name")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sender_id")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfSTime: Int = getColumnIndexOrThrow(_stmt, "s_time")
        val _columnIndexOfAttachmentId: Int = getColumnIndexOrThrow(_stmt, "attachment_id")
        val _columnIndexOfHasThumbNail: Int = getColumnIndexOrThrow(_stmt, "has_thumbnail")
        val _columnIndexOfFilenameOrMsg: Int = getColumnIndexOrThrow(_stmt, "filename_or_msg")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "meta")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "content_type")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
        val _columnIndexOfThreadInfo: Int = getColumnIndexOrThrow(_stmt, "thread_info")
        val _result: MutableList<MediaGalleryData> = mutableListOf<MediaGalleryData>()
        while (_stmt.step()) {
          val _item: MediaGalleryData
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpMsgUid: String
          _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
          val _tmpSenderName: String
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          val _tmpSenderId: String
          _tmpSenderId = _stmt.getText(_columnIndexOfSenderId)
          val _tmpMessageType: Int
          _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          val _tmpSTime: Long
          _tmpSTime = _stmt.getLong(_columnIndexOfSTime)
          val _tmpAttachmentId: String?
          if (_stmt.isNull(_columnIndexOfAttachmentId)) {
            _tmpAttachmentId = null
          } else {
            _tmpAttachmentId = _stmt.getText(_columnIndexOfAttachmentId)
          }
          val _tmpHasThumbNail: Int?
          if (_stmt.isNull(_columnIndexOfHasThumbNail)) {
            _tmpHasThumbNail = null
          } else {
            _tmpHasThumbNail = _stmt.getLong(_columnIndexOfHasThumbNail).toInt()
          }
          val _tmpFilenameOrMsg: String
          _tmpFilenameOrMsg = _stmt.getText(_columnIndexOfFilenameOrMsg)
          val _tmpSize: Long?
          if (_stmt.isNull(_columnIndexOfSize)) {
            _tmpSize = null
          } else {
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpContentType: String?
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType)
          }
          val _tmpSync: Int
          _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
          val _tmpAccess: String?
          if (_stmt.isNull(_columnIndexOfAccess)) {
            _tmpAccess = null
          } else {
            _tmpAccess = _stmt.getText(_columnIndexOfAccess)
          }
          val _tmpThreadInfo: String?
          if (_stmt.isNull(_columnIndexOfThreadInfo)) {
            _tmpThreadInfo = null
          } else {
            _tmpThreadInfo = _stmt.getText(_columnIndexOfThreadInfo)
          }
          _item = MediaGalleryData(_tmpChatId,_tmpMsgUid,_tmpSenderName,_tmpSenderId,_tmpMessageType,_tmpSTime,_tmpAttachmentId,_tmpHasThumbNail,_tmpFilenameOrMsg,_tmpSize,_tmpMeta,_tmpContentType,_tmpSync,_tmpAccess,_tmpThreadInfo)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one media row by chat and message id and returns null when it is absent.
   */
  public override fun getMediaGalleryData(msgUid: String, chatId: String): MediaGalleryData? {
    val _sql: String = "SELECT * FROM media_gallery_data WHERE ch_id=? and message_uid=?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The SQL lists ch_id before message_uid, so chatId is bound first even though msgUid is
        // the first parameter; swapping them would make the lookup find nothing.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindText(_argIndex, msgUid)
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
        val _columnIndexOfMsgUid: Int = getColumnIndexOrThrow(_stmt, "message_uid")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "sender_name")
        val _columnIndexOfSenderId: Int = getColumnIndexOrThrow(_stmt, "sender_id")
        val _columnIndexOfMessageType: Int = getColumnIndexOrThrow(_stmt, "message_type")
        val _columnIndexOfSTime: Int = getColumnIndexOrThrow(_stmt, "s_time")
        val _columnIndexOfAttachmentId: Int = getColumnIndexOrThrow(_stmt, "attachment_id")
        val _columnIndexOfHasThumbNail: Int = getColumnIndexOrThrow(_stmt, "has_thumbnail")
        val _columnIndexOfFilenameOrMsg: Int = getColumnIndexOrThrow(_stmt, "filename_or_msg")
        val _columnIndexOfSize: Int = getColumnIndexOrThrow(_stmt, "size")
        val _columnIndexOfMeta: Int = getColumnIndexOrThrow(_stmt, "meta")
        val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "content_type")
        val _columnIndexOfSync: Int = getColumnIndexOrThrow(_stmt, "sync")
        val _columnIndexOfAccess: Int = getColumnIndexOrThrow(_stmt, "access")
        val _columnIndexOfThreadInfo: Int = getColumnIndexOrThrow(_stmt, "thread_info")
        val _result: MediaGalleryData?
        if (_stmt.step()) {
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpMsgUid: String
          _tmpMsgUid = _stmt.getText(_columnIndexOfMsgUid)
          val _tmpSenderName: String
          _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          val _tmpSenderId: String
          _tmpSenderId = _stmt.getText(_columnIndexOfSenderId)
          val _tmpMessageType: Int
          _tmpMessageType = _stmt.getLong(_columnIndexOfMessageType).toInt()
          val _tmpSTime: Long
          _tmpSTime = _stmt.getLong(_columnIndexOfSTime)
          val _tmpAttachmentId: String?
          if (_stmt.isNull(_columnIndexOfAttachmentId)) {
            _tmpAttachmentId = null
          } else {
            _tmpAttachmentId = _stmt.getText(_columnIndexOfAttachmentId)
          }
          val _tmpHasThumbNail: Int?
          if (_stmt.isNull(_columnIndexOfHasThumbNail)) {
            _tmpHasThumbNail = null
          } else {
            _tmpHasThumbNail = _stmt.getLong(_columnIndexOfHasThumbNail).toInt()
          }
          val _tmpFilenameOrMsg: String
          _tmpFilenameOrMsg = _stmt.getText(_columnIndexOfFilenameOrMsg)
          val _tmpSize: Long?
          if (_stmt.isNull(_columnIndexOfSize)) {
            _tmpSize = null
          } else {
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
          }
          val _tmpMeta: String?
          if (_stmt.isNull(_columnIndexOfMeta)) {
            _tmpMeta = null
          } else {
            _tmpMeta = _stmt.getText(_columnIndexOfMeta)
          }
          val _tmpContentType: String?
          if (_stmt.isNull(_columnIndexOfContentType)) {
            _tmpContentType = null
          } else {
            _tmpContentType = _stmt.getText(_columnIndexOfContentType)
          }
          val _tmpSync: Int
          _tmpSync = _stmt.getLong(_columnIndexOfSync).toInt()
          val _tmpAccess: String?
          if (_stmt.isNull(_columnIndexOfAccess)) {
            _tmpAccess = null
          } else {
            _tmpAccess = _stmt.getText(_columnIndexOfAccess)
          }
          val _tmpThreadInfo: String?
          if (_stmt.isNull(_columnIndexOfThreadInfo)) {
            _tmpThreadInfo = null
          } else {
            _tmpThreadInfo = _stmt.getText(_columnIndexOfThreadInfo)
          }
          _result = MediaGalleryData(_tmpChatId,_tmpMsgUid,_tmpSenderName,_tmpSenderId,_tmpMessageType,_tmpSTime,_tmpAttachmentId,_tmpHasThumbNail,_tmpFilenameOrMsg,_tmpSize,_tmpMeta,_tmpContentType,_tmpSync,_tmpAccess,_tmpThreadInfo)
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
   * Deletes by message_uid alone, across all chats. A null id matches no row, so the call then
   * changes nothing.
   */
  public override fun deleteMediaGalleryData(messageId: String?): Unit {
    val _sql: String = "DELETE FROM media_gallery_data WHERE message_uid=?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (messageId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, messageId)
        }
        // A single step() runs the DELETE; the number of affected rows is not read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets sync to 1 for one chat and message type within an inclusive s_time range. For example,
   * fromTime 100 and toTime 200 mark rows at 100, 150 and 200 but not 201. If fromTime is greater
   * than toTime, no row changes, and a null chatId also matches nothing.
   */
  public override fun changeSync(
    fromTime: Long,
    toTime: Long,
    chatId: String?,
    messageType: Int,
  ): Unit {
    val _sql: String = "UPDATE media_gallery_data SET sync = 1 WHERE s_time >= ? AND s_time <= ? AND ch_id = ? and message_type = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toTime)
        _argIndex = 3
        if (chatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatId)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, messageType.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the chat's rows of the given type in the inclusive s_time range whose sync is 1, which
   * are exactly the rows changeSync marks for the same arguments. Rows with any other sync value
   * are kept.
   */
  public override fun deleteUnsynced(
    fromTime: Long,
    toTime: Long,
    chatId: String?,
    messageType: Int,
  ): Unit {
    val _sql: String = "DELETE FROM media_gallery_data where sync = 1 AND s_time >= ? AND s_time <= ? and ch_id = ? and message_type = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toTime)
        _argIndex = 3
        if (chatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatId)
        }
        _argIndex = 4
        _stmt.bindLong(_argIndex, messageType.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Drops every sync marker for the chat. Afterwards getMediaGalleryDataForType and getImagesList
   * return empty lists for that chat, because their subquery finds no start_time.
   */
  public override fun deleteMediaSyncForChat(chatId: String?): Unit {
    val _sql: String = "DELETE FROM media_data_sync WHERE ch_id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatId)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Drops every media row for the chat but leaves its sync markers in place.
   */
  public override fun deleteMediaGalleryDataForChat(chatId: String?): Unit {
    val _sql: String = "DELETE FROM media_gallery_data WHERE ch_id = ?"
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (chatId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, chatId)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed, because every column is bound and read as plain text or
   * integer.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
