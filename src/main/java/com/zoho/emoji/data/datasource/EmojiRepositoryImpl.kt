/*
 * Serves emoji lists, keyword search and emoji-name lookups. Lists come from the static
 * UnicodeData arrays, while search and name lookups go through the keyword DAO of the database
 * returned by EmojiDatabase.getInstance. syncEmojiKeywordMapping runs once per preferences
 * version. It reads a bundled JSON asset, deletes an older database and preferences file, parses
 * the JSON with Moshi and inserts the rows. It records the version last, so later calls return
 * early.
 */
package com.zoho.emoji.data.datasource

import android.content.Context
import androidx.core.content.edit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.zoho.emoji.EmojiManager
import com.zoho.emoji.EmojiRepository
import com.zoho.emoji.data.Emoji
import com.zoho.emoji.data.Emojis
import com.zoho.emoji.data.datasource.local.entities.EmojiEntity
import com.zoho.emoji.data.datasource.local.entities.EmojiKeywordInfoItem
import com.zoho.emoji.data.mappers.toEmojiSearchEntity
import com.zoho.emoji.data.mappers.toEmojisEntity
import com.zoho.emoji.data.mappers.toRoomEntity
import com.zoho.emoji.database.EmojiDatabase
import com.zoho.emoji.extensions.getJsonFromAssets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

// Stored under "emoji_version" once the keyword mapping has been synced
private const val EMOJI_PREFERENCES_VERSION = 3

class EmojiRepositoryImpl(
    private val context: Context,
    private val sharedPreferencesManager: SharedPreferencesManager
) : EmojiRepository {

    /**
     * Stays null until setLogger is called; it is passed to every EmojiDatabase.getInstance call.
     */
    private var logger: EmojiManager.Logger? = null

    override fun setLogger(logger: EmojiManager.Logger) {
        this.logger = logger
    }

    override suspend fun insertOrUpdateEmojiKeywords(emojiKeyWordInfo: List<EmojiKeywordInfoItem>) {
        val dao = EmojiDatabase.getInstance(
            context,
            sharedPreferencesManager,
            logger
        ).emojiKeyWordInfoDao()
        dao.insertOrUpdateEmojiKeywordInfo(emojiKeyWordInfo.toRoomEntity())
    }

    override suspend fun getEmojisList(): Array<Array<String>> {
        return UnicodeData.dataColored
    }

    override suspend fun syncEmojiKeywordMapping() {
        withContext(Dispatchers.IO) {
            // A fresh install reads the default 0, which differs from 3, so the sync runs; once 3
            // is stored, every later call returns here.
            if (isEmojiKeywordsSynced()) return@withContext

            val emojiJsonString = withContext(Dispatchers.Default) {
                context.getJsonFromAssets("emoji_keywords-en.json")
            }
            // Stops before anything is deleted if the coroutine was cancelled while the asset was
            // read.
            ensureActive()
            // Runs on every unsynced pass, removing the "emoji_table" database and the
            // "emoji_preferences" file.
            deleteOldDb()
            val adapter: JsonAdapter<List<EmojiKeywordInfoItem>> = Moshi.Builder()
                .build()
                .adapter(
                    Types.newParameterizedType(
                        List::class.java,
                        EmojiKeywordInfoItem::class.java
                    )
                )
            val emojiKeywordInfoItem = adapter.fromJson(emojiJsonString)
            // A cancellation here skips both the insert and markKeywordsAsSynced, so the next call
            // repeats the whole sync.
            ensureActive()

            // A null or empty parse result skips the insert, yet the version is still stored
            // below, so the asset is not read again.
            if (!emojiKeywordInfoItem.isNullOrEmpty()) {
                insertOrUpdateEmojiKeywords(emojiKeywordInfoItem)
            }

            // Stored only after the insert returns, so an exception earlier leaves the version
            // unset and the sync is retried.
            markKeywordsAsSynced()
        }
    }

    private fun deleteOldDb() {
        context.deleteDatabase("emoji_table")
        context.deleteSharedPreferences("emoji_preferences")
    }

    override suspend fun markKeywordsAsSynced() {
        sharedPreferencesManager.getPreferences().edit {
            putInt("emoji_version", EMOJI_PREFERENCES_VERSION)
        }
    }

    private suspend fun isEmojiKeywordsSynced(): Boolean {
        return sharedPreferencesManager.getPreferences()
            .getInt("emoji_version", 0) == EMOJI_PREFERENCES_VERSION
    }

    override suspend fun getKeywordsMatchedEmojis(searchKey: String): List<Emoji> {
        val dao = EmojiDatabase.getInstance(
            context,
            sharedPreferencesManager,
            logger
        ).emojiKeyWordInfoDao()
        // An empty key returns every emoji with its search mapping
        if (searchKey.isEmpty()) {
            return UnicodeData.dataColored.toEmojiSearchEntity(UnicodeData.dataColoredSearchMapping)
        }

        // Adds a trailing % wildcard, so "smi" becomes "smi%" and keywords starting with that text
        // match.
        val key = searchKey.plus("%")
        return dao.getKeywordMatchedEmojis(key).map {
            Emoji(
                code = it.emoji,
                keyword = it.keyword
            )
        }.distinctBy {
            it.code
        }
    }

    override suspend fun getEmojiNameList(emojis: List<String>): List<EmojiEntity> {
        val dao = EmojiDatabase.getInstance(
            context,
            sharedPreferencesManager,
            logger
        ).emojiKeyWordInfoDao()
        return dao.getEmojiKeywordPairs(emojis)
    }

    override suspend fun getEmojis(): Emojis {
        return withContext(Dispatchers.IO) {
            UnicodeData.dataColored.toEmojisEntity()
        }
    }
}
