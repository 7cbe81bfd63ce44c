/*
 * Room data access for the custom_emoji table: reads are Flows that re-emit on table changes and
 * skip rows flagged isDeleted, and writes are suspend calls. Inserts use REPLACE, so a row with an
 * existing primary key is overwritten. Org and private emojis share the table and are told apart
 * by isOrgEmoji. Each transactional insert clears its own set first when initialSet is true, so a
 * first page replaces the set in one step and later pages only add.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomEmojiEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomEmojiDao {
    @Query("SELECT * FROM custom_emoji WHERE isDeleted = 0")
    fun getAllEnabledCustomEmojis(): Flow<List<CustomEmojiEntity>>

    @RawQuery
    suspend fun updateEmoji(query: SupportSQLiteQuery): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmoji(emojiEntity: CustomEmojiEntity)

    /**
     * Removes the row by id whether or not it is flagged deleted.
     */
    @Query("DELETE FROM custom_emoji WHERE id = :emojiKey")
    suspend fun deleteEmoji(emojiKey: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomEmojiSet(emojis: List<CustomEmojiEntity>)

    @Transaction
    suspend fun insertOrgCustomEmojis(
        emojis: List<CustomEmojiEntity>,
        initialSet: Boolean,
    ) {
        // Only live rows with isOrgEmoji = 1 are cleared, so rows flagged deleted survive a full
        // refresh.
        if (initialSet) {
            deleteOrgCustomEmojis()
        }
        insertCustomEmojiSet(emojis)
    }

    @Transaction
    suspend fun insertPrivateCustomEmojis(
        emojis: List<CustomEmojiEntity>,
        initialSet: Boolean,
    ) {
        if (initialSet) {
            deletePrivateCustomEmojis()
        }
        insertCustomEmojiSet(emojis)
    }

    /**
     * Matches an exact id or an alias LIKE pattern with backslash as escape, so callers must
     * escape % and _ themselves; rows whose id equals searchKey sort first, and all others share
     * rank 2.
     */
    @Query(
        "SELECT * FROM custom_emoji WHERE isDeleted = 0 AND (custom_emoji.id = :searchKey OR custom_emoji.aliasName LIKE :aliasSearchKey ESCAPE '\\') ORDER BY " +
            "CASE custom_emoji.id WHEN :searchKey THEN 1 " +
            "WHEN :aliasSearchKey THEN 2" +
            " ELSE 2 END ",
    )
    fun getSearchedCustomEmojis(
        searchKey: String,
        aliasSearchKey: String,
    ): Flow<List<CustomEmojiEntity>>

    @Query("DELETE FROM custom_emoji WHERE isOrgEmoji = 1 AND isDeleted = 0")
    suspend fun deleteOrgCustomEmojis()

    @Query("DELETE FROM custom_emoji WHERE isOrgEmoji = 0 AND isDeleted = 0")
    suspend fun deletePrivateCustomEmojis()

    @Query(
        "SELECT * FROM custom_emoji WHERE isDeleted = 0 AND isOrgEmoji = 0 AND (custom_emoji.id = :searchKey OR custom_emoji.aliasName LIKE :aliasSearchKey ESCAPE '\\')",
    )
    fun getSearchedPrivateEnabledCustomEmojis(
        searchKey: String,
        aliasSearchKey: String,
    ): Flow<List<CustomEmojiEntity>>

    @Query("SELECT id FROM custom_emoji WHERE aliasName = :key AND isDeleted = 0")
    suspend fun getEmojiIdForKey(key: String): String?
}
