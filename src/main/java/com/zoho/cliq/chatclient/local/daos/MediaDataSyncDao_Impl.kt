/*
 * Reads rows of the media_data_sync table into MediaDataSync objects for MediaDataSyncDao. Each
 * query runs as a blocking, read-only call on the Room database, outside a transaction. Both
 * queries prepare a statement, bind the chat id and the category when one is given, look up column
 * positions by name, step through the rows and copy each column into the entity. The statement is
 * closed in a finally block even when reading fails. The database handle is the only state kept
 * between calls.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.MediaDataSync
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "RemoveRedundantQualifierName")
class MediaDataSyncDao_Impl(
    private val __db: RoomDatabase,
) : MediaDataSyncDao {
    /**
     * Returns every sync row of one chat sorted by ascending media_category_type, or an empty list
     * when the chat has none; for example, rows with categories 3, 1 and 2 come back as 1, 2, 3.
     */
    override fun getMediaSyncDetails(chatId: String): List<MediaDataSync> {
        val _sql = "SELECT * from media_data_sync WHERE ch_id=? order by media_category_type"
        return performBlocking(this.__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, chatId)
                // Column positions are looked up by name rather than assumed from SELECT *, so a
                // missing column throws here before any row is read.
                val _columnIndexOfPkId: Int = getColumnIndexOrThrow(_stmt, "pk_id")
                val _columnIndexOfChId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
                val _columnIndexOfMediaCategoryType: Int = getColumnIndexOrThrow(_stmt, "media_category_type")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfNextPageToken: Int = getColumnIndexOrThrow(_stmt, "next_token")
                val _result: MutableList<MediaDataSync> = mutableListOf()
                while (_stmt.step()) {
                    val _item: MediaDataSync
                    val _tmpPkId: Int
                    // Integer columns are read as Long and narrowed to Int to match the entity's
                    // field types.
                    _tmpPkId = _stmt.getLong(_columnIndexOfPkId).toInt()
                    val _tmpChId: String
                    _tmpChId = _stmt.getText(_columnIndexOfChId)
                    val _tmpMediaCategoryType: Int
                    _tmpMediaCategoryType = _stmt.getLong(_columnIndexOfMediaCategoryType).toInt()
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpNextPageToken: String?
                    if (_stmt.isNull(_columnIndexOfNextPageToken)) {
                        _tmpNextPageToken = null
                    } else {
                        _tmpNextPageToken = _stmt.getText(_columnIndexOfNextPageToken)
                    }
                    _item = MediaDataSync(_tmpPkId, _tmpChId, _tmpMediaCategoryType, _tmpStartTime, _tmpNextPageToken)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up the sync row for one chat and one media category, or returns null when none
     * matches.
     */
    override fun getMediaSync(
        chatId: String,
        categoryType: Int,
    ): MediaDataSync? {
        val _sql = "SELECT * from media_data_sync WHERE ch_id=? and media_category_type=?"
        return performBlocking(this.__db, true, false) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, chatId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, categoryType.toLong())
                val _columnIndexOfPkId: Int = getColumnIndexOrThrow(_stmt, "pk_id")
                val _columnIndexOfChId: Int = getColumnIndexOrThrow(_stmt, "ch_id")
                val _columnIndexOfMediaCategoryType: Int = getColumnIndexOrThrow(_stmt, "media_category_type")
                val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                val _columnIndexOfNextPageToken: Int = getColumnIndexOrThrow(_stmt, "next_token")
                val _result: MediaDataSync?
                if (_stmt.step()) {
                    val _tmpPkId: Int
                    _tmpPkId = _stmt.getLong(_columnIndexOfPkId).toInt()
                    val _tmpChId: String
                    _tmpChId = _stmt.getText(_columnIndexOfChId)
                    val _tmpMediaCategoryType: Int
                    _tmpMediaCategoryType = _stmt.getLong(_columnIndexOfMediaCategoryType).toInt()
                    val _tmpStartTime: Long
                    _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
                    val _tmpNextPageToken: String?
                    if (_stmt.isNull(_columnIndexOfNextPageToken)) {
                        _tmpNextPageToken = null
                    } else {
                        _tmpNextPageToken = _stmt.getText(_columnIndexOfNextPageToken)
                    }
                    _result = MediaDataSync(_tmpPkId, _tmpChId, _tmpMediaCategoryType, _tmpStartTime, _tmpNextPageToken)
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
         * Reports that no type converters are needed, since every column maps directly to Int,
         * Long or String.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
