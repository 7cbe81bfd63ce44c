package com.zoho.emoji

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zoho.emoji.data.Categories
import com.zoho.emoji.data.datasource.SharedPreferencesManager
import com.zoho.emoji.data.datasource.UnicodeData
import com.zoho.emoji.exceptions.EmojiManagerException
import com.zoho.emoji.util.EmojiUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmojiManagerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * SQLCipher's native library doesn't load on the JVM: the database is Room's plain in-memory
     * one of the same class, put where EmojiDatabase.getInstance keeps it.
     */
    private fun useInMemoryDatabase() {
        @Suppress("UNCHECKED_CAST")
        val dbClass = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<RoomDatabase>
        val db = Room.inMemoryDatabaseBuilder(context, dbClass).build()
        dbClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, db)
    }

    @Test
    fun initializeLoadsTheKeywordFileAndSearchFindsEmojisByKeywordPrefix() = runBlocking {
        useInMemoryDatabase()
        // A manager of its own: the singleton may be an earlier test's (the chat SDK makes it), already initialised
        val manager = EmojiManagerImpl(context)
        manager.initialize()
        val prefs = SharedPreferencesManager(context).getPreferences()
        val deadline = System.currentTimeMillis() + 20_000
        while (prefs.getInt("emoji_version", 0) != 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val codes = manager.getEmojisByKeyword("smi").map { it.code }
        assertTrue("\uD83D\uDE00" in codes)
        // Stored with U+FE0F, as the emoji list shows it
        assertTrue("\u263A\uFE0F" in codes)
        assertEquals(codes.size, codes.toSet().size)
        // A skin tone is stripped for the lookup and kept in the key
        assertEquals(listOf("+1", "like", "thumbsup", "yes"),
            manager.getEmojiNameList(listOf("\uD83D\uDC4D\uD83C\uDFFD"))["\uD83D\uDC4D\uD83C\uDFFD"]!!.sorted())
        // An empty key gives every emoji with its keywords
        assertEquals(UnicodeData.dataColored.sumOf { it.size }, manager.getEmojisByKeyword("").size)
        assertEquals(Categories.values().toList(), manager.getEmojis().emojiSections.map { it.heading })
    }

    @Test
    fun gettersBeforeInitializeThrowAndLog() {
        val logged = mutableListOf<String>()
        val manager = EmojiManagerImpl(context)
        manager.setLogger(object : EmojiManager.Logger {
            override fun logError(message: String, throwable: Throwable?) {
                logged += message
            }
        })
        assertThrows(EmojiManagerException::class.java) { runBlocking { manager.getEmojisByKeyword("smile") } }
        assertEquals(listOf("EmojiManager is not initialized."), logged)
    }

    @Test
    fun skinTonesAndSingleEmojiChecksFollowTheEmojiSet() {
        assertEquals("\uD83D\uDC4D\uD83C\uDFFD", EmojiUtil.getSkinToneAppliedColor("\uD83D\uDC4D", 3))
        assertEquals("\uD83D\uDC4D", EmojiUtil.getSkinToneAppliedColor("\uD83D\uDC4D", 6))
        assertEquals("\uD83D\uDE00", EmojiUtil.getSkinToneAppliedColor("\uD83D\uDE00", 3))
        assertEquals("\u2764", EmojiUtil.doesHaveSingleEmojiUnicode("\u2764\uFE0F"))
        assertNull(EmojiUtil.doesHaveSingleEmojiUnicode("hi"))
        assertEquals(mapOf("\u00A9" to 1L, "\uD83D\uDC4D\uD83C\uDFFD" to 2L),
            EmojiUtil.getEmojisUsageCountMap("a \u00A9 \uD83D\uDC4D\uD83C\uDFFD \uD83D\uDC4D\uD83C\uDFFD"))
    }
}
