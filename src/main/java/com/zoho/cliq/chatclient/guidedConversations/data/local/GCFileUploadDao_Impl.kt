/*
 * Implements the upload-info DAO on a RoomDatabase. An insert adapter, built once in init, binds
 * an entity's six columns into a prepared INSERT OR REPLACE. Each delete prepares its SQL, binds
 * its arguments, steps once and closes the statement. Every method runs through performSuspending
 * on a writable connection inside a transaction, so callers suspend rather than block.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName", "LocalVariableAsFunctionReceiver",
    "RedundantVisibilityModifier")
public class GCFileUploadDao_Impl(
  __db: RoomDatabase,
) : GCFileUploadDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfGCFileUploadInfoData: EntityInsertAdapter<GCFileUploadInfoData>
  init {
    this.__db = __db
    // Statement positions 1 to 6 follow the column list in the query. MSGUID and BOT_CHATID are
    // bound as text directly because the entity declares them non-null, while the four nullable
    // fields are bound with bindNull when absent.
    this.__insertAdapterOfGCFileUploadInfoData = object : EntityInsertAdapter<GCFileUploadInfoData>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `gc_file_upload_info` (`MSGUID`,`BOT_CHATID`,`FILE_CONTENT_TYPE`,`FILE_UPLOADED_NAME`,`FILE_UPLOADED_ID`,`DISK_CACHE_URI`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GCFileUploadInfoData) {
        statement.bindText(1, entity.msgUid)
        statement.bindText(2, entity.chatID)
        val _tmpFileContentType: String? = entity.fileContentType
        if (_tmpFileContentType == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpFileContentType)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpName)
        }
        val _tmpId: String? = entity.id
        if (_tmpId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpId)
        }
        val _tmpDiskCacheUri: String? = entity.diskCacheUri
        if (_tmpDiskCacheUri == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpDiskCacheUri)
        }
      }
    }
  }

  /**
   * MSGUID is the primary key, so inserting an entity whose msgUid already exists replaces that
   * row; two inserts for message "m1" leave one row holding the newer values.
   */
  public override suspend fun insertTempFileUploadInfo(fileInfo: GCFileUploadInfoData): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGCFileUploadInfoData.insert(_connection, fileInfo)
  }

  public override suspend fun deleteAllTempFileUploadInfos(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM gc_file_upload_info")
    // The finally block closes the statement even when step throws.
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearGCFileUpdateInfoByChatId(chatId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM gc_file_upload_info WHERE BOT_CHATID = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteTempFileUploadInfo(
    msgUid: String,
    chatId: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM gc_file_upload_info WHERE BOT_CHATID = ? AND MSGUID = ?")
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 2
      _stmt.bindText(_argIndex, msgUid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
