package com.zoho.emoji

import android.content.Context

import com.zoho.emoji.data.Emoji
import com.zoho.emoji.data.Emojis
import com.zoho.emoji.data.datasource.EmojiRepositoryImpl
import com.zoho.emoji.data.datasource.SharedPreferencesManager
import com.zoho.emoji.exceptions.EmojiManagerException
import com.zoho.emoji.util.EmojiUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EmojiManagerImpl(appContext: Context): EmojiManager() {
    @Volatile
    private var isInitialized = false
    private var logger: Logger? = null
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    private val sharedPreferencesManager = SharedPreferencesManager(appContext)
    private val emojiRepository = EmojiRepositoryImpl(appContext, sharedPreferencesManager)

    /**
     * This Method starts syncing the emoji keyword mapping in the background.
     * */
    override fun initialize() {
        // Repeated calls are no-ops. The flag is set before the sync starts, so a failed sync is
        // not retried and the getters stop throwing at once, even while the sync is still running.
        if (isInitialized) return
        isInitialized = true
        // The sync runs on the IO dispatcher. Failures are only logged and never rethrown, and
        // they stay silent if no logger has been set yet.
        coroutineScope.launch(Dispatchers.IO) {
            try {
                emojiRepository.syncEmojiKeywordMapping()
            } catch (e: Exception) {
                logger?.logError("Failed to sync emoji keyword mapping.", e)
            }
        }
    }

    override suspend fun getEmojis(): Emojis {
        assertInitialization()
        return emojiRepository.getEmojis()
    }

    /**
     * This method returns all emojis as a array. Top level array represents the list of emoji categories.
     * Second level array represents the list of emojis from the category.
     * */
    override suspend fun getEmojisList(): Array<Array<String>> {
        assertInitialization()
        return emojiRepository.getEmojisList()
    }

    /**
     * This method will return all the emojis that matches to the given search key.
     * Ex: Passing "+1" to this method will return all emojis that has a keyword "+1".
     * */
    override suspend fun getEmojisByKeyword(searchKey: String): List<Emoji> {
        assertInitialization()
        return emojiRepository.getKeywordsMatchedEmojis(searchKey)
    }

    override suspend fun getEmojiNameList(emojis: List<String>): Map<String, List<String>> {
        assertInitialization()
        // Modifiers are stripped so that lookups use the base emojis.
        val (cleanedEmojis, hasModifiers) = EmojiUtil.removeEmojiModifiers(emojis)
        val emojiNames = emojiRepository.getEmojiNameList(cleanedEmojis)
        val groupedNames = emojiNames.groupBy { it.emoji }.mapValues { it.value.map { e -> e.keyword } }
        // Without modifiers, the keys are the base emojis exactly as they were passed in.
        if (!hasModifiers) return groupedNames
        val result = mutableMapOf<String, List<String>>()
        // Each original emoji, modifiers included, maps to its base emoji's keywords, or to an
        // empty list if there are none. Duplicate inputs collapse into one key.
        for (emoji in emojis) {
            val (cleanEmoji, _) = EmojiUtil.removeEmojiModifiers(emoji)
            result[emoji] = groupedNames[cleanEmoji] ?: listOf()
        }
        return result
    }

    override fun setLogger(logger: Logger) {
        this.logger = logger
        emojiRepository.setLogger(logger)
    }

    /**
     * Every public getter calls this first. The exception is logged before it is thrown.
     */
    private fun assertInitialization() {
        if (!isInitialized) {
            val exception = EmojiManagerException("Call initialize method in Application.onCreate() method before accessing the EmojiManager.")
            logger?.logError("EmojiManager is not initialized.", exception)
            throw exception
        }
    }
}
