/*
 * Declares three suspending operations on emoji_keyword_info: a batch write that replaces any row
 * with the same keyword, emoji and language; a LIKE search over keywords; and a lookup of the
 * keyword rows of given emojis.
 */
package com.zoho.emoji.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.emoji.data.datasource.local.entities.EmojiEntity
import com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoEntity

@Dao
interface EmojiKeywordInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateEmojiKeywordInfo(entities: List<EmojiKeywordInfoEntity>)

    /**
     * searchKey is a LIKE pattern, e.g. "smi%".
     */
    @Query("SELECT emoji, keyword FROM emoji_keyword_info WHERE keyword LIKE :searchKey")
    suspend fun getKeywordMatchedEmojis(searchKey: String): List<EmojiEntity>

    /**
     * Returns one EmojiEntity per row, so an emoji with three keywords comes back three times.
     */
    @Query("SELECT emoji, keyword FROM emoji_keyword_info WHERE emoji IN (:emojis)")
    suspend fun getEmojiKeywordPairs(emojis: List<String>): List<EmojiEntity>
}
