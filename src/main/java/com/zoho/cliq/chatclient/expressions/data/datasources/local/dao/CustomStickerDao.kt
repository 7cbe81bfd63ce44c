/*
 * Room data access for the custom_sticker table, following the same pattern as the emoji table:
 * Flow reads skip rows flagged isDeleted, suspend writes change the table, and REPLACE inserts
 * overwrite rows with the same primary key. Org and private stickers are told apart by
 * isOrgSticker. Each transactional insert first clears its own live set when initialSet is true,
 * so the delete and insert commit together.
 */
package com.zoho.cliq.chatclient.expressions.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.CustomStickerEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomStickerDao {
    @Query("SELECT * FROM custom_sticker WHERE isDeleted = 0")
    fun getAllEnabledCustomStickers(): Flow<List<CustomStickerEntity>>

    @RawQuery
    suspend fun updateSticker(query: SupportSQLiteQuery): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSticker(stickerEntity: CustomStickerEntity)

    /**
     * Unlike the emoji delete, this removes by aliasName, so every row carrying that alias goes.
     */
    @Query("DELETE FROM custom_sticker WHERE aliasName = :stickerKey")
    suspend fun deleteSticker(stickerKey: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomStickersSet(stickers: List<CustomStickerEntity>)

    /**
     * Exact id hits rank 1 and sort ahead of alias LIKE hits; the pattern uses backslash as
     * escape.
     */
    @Query(
        "SELECT * FROM custom_sticker WHERE isDeleted = 0 AND (custom_sticker.id = :searchKey OR custom_sticker.aliasName LIKE :aliasSearchKey ESCAPE '\\') ORDER BY " +
            "CASE custom_sticker.id WHEN :searchKey THEN 1 " +
            "WHEN :aliasSearchKey THEN 2" +
            " ELSE 2 END ",
    )
    fun getSearchedCustomStickers(
        searchKey: String,
        aliasSearchKey: String,
    ): Flow<List<CustomStickerEntity>>

    @Transaction
    suspend fun insertOrgCustomStickers(
        stickers: List<CustomStickerEntity>,
        initialSet: Boolean,
    ) {
        // Clears only live org rows, so rows flagged deleted and private rows stay.
        if (initialSet) {
            deleteOrgStickers()
        }
        insertCustomStickersSet(stickers)
    }

    @Query("DELETE FROM custom_sticker WHERE isOrgSticker = 1 AND isDeleted = 0")
    suspend fun deleteOrgStickers()

    @Transaction
    suspend fun insertPrivateCustomStickers(
        stickers: List<CustomStickerEntity>,
        initialSet: Boolean,
    ) {
        if (initialSet) {
            deletePrivateCustomStickers()
        }
        insertCustomStickersSet(stickers)
    }

    @Query("DELETE FROM custom_sticker WHERE isOrgSticker = 0 AND isDeleted = 0")
    suspend fun deletePrivateCustomStickers()

    /**
     * Same match as the full search, limited to private rows and returned in no set order.
     */
    @Query(
        "SELECT * FROM custom_sticker WHERE isDeleted = 0 AND isOrgSticker = 0 AND (custom_sticker.id = :searchKey OR custom_sticker.aliasName LIKE :aliasSearchKey ESCAPE '\\')",
    )
    fun getSearchedPrivateEnabledCustomStickers(
        searchKey: String,
        aliasSearchKey: String,
    ): Flow<List<CustomStickerEntity>>

    /**
     * Returns null when no live sticker has this alias.
     */
    @Query("SELECT id FROM custom_sticker WHERE aliasName = :key AND isDeleted = 0")
    suspend fun getIdForKey(key: String): String?

    @Query("SELECT aliasName FROM custom_sticker WHERE id = :id AND isDeleted = 0")
    suspend fun getKeyForId(id: String): String?
}
