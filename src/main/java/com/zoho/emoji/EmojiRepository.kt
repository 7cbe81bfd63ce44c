/*
 * Declares the suspend data operations that EmojiManagerImpl hands off to: keyword mapping sync,
 * emoji reads, keyword search and emoji name lookup. It also declares calls to store keyword
 * entries, mark them synced and attach a logger.
 */
package com.zoho.emoji

import com.zoho.emoji.data.Emoji
import com.zoho.emoji.data.Emojis
import com.zoho.emoji.data.datasource.local.entities.EmojiEntity
import com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoItem

interface EmojiRepository {
    suspend fun syncEmojiKeywordMapping()
    suspend fun getEmojis(): Emojis
    suspend fun getEmojisList(): Array<Array<String>>
    suspend fun getKeywordsMatchedEmojis(searchKey: String): List<Emoji>
    suspend fun insertOrUpdateEmojiKeywords(emojiKeyWordInfo: List<EmojiKeywordInfoItem>)
    suspend fun markKeywordsAsSynced()
    suspend fun getEmojiNameList(emojis: List<String>): List<EmojiEntity>
    fun setLogger(logger: EmojiManager.Logger)
}
