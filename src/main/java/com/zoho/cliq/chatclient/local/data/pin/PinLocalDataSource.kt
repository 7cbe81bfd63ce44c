/*
 * Serves one user's pin data to callers. Most members pass straight through to the PinDao of that
 * user's SqlToRoomDatabase, which is opened lazily on first use. The two unread streams instead
 * watch Room's invalidation tracker for their joined tables. Each time one of those tables
 * changes, they re-run a raw SQL query through CursorUtility on the IO dispatcher.
 */
package com.zoho.cliq.chatclient.local.data.pin

import android.database.Cursor
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.daos.PinDao
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderUnreadLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinUnreadChat
import com.zoho.cliq.chatclient.local.entities.pin.PinWithCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinnedThreadChatUnreadCount
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Pinned chats and pin folders of one user, read from the user's database (pin_chat, pin_category,
 * with unread state from zohochathistory and thread_data).
 */
class PinLocalDataSource(private val cliqUser: CliqUser?) {

    /**
     * Opened on first access and then kept for the life of this instance; cliqUser selects whose
     * database is opened.
     */
    private val database: SqlToRoomDatabase by lazy {
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
    }

    /**
     * A getter, not a stored field, so each access asks the database for its DAO again.
     */
    private val pinDao: PinDao get() = database.pinDao()

    /** Pins of the default ("My pins") folder. */
    val pins: Flow<List<PinChat>> get() = pinDao.getChatPins()

    /** Folders with their unread counts, the default folder included. */
    val foldersWithUnreadCount: Flow<List<PinFolderUnreadLocal>>
        get() = pinDao.getPinnedCategoriesWithUnreadCountWithDefault()

    fun getDefaultPinsSync(): List<PinChat> = pinDao.getChatPinsListSync()

    fun getPinCategoriesListSync(): List<PinChatAndCategory> = pinDao.getPinnedCategoriesListSync()

    fun getPinCategories(): Flow<List<PinChatAndCategory>> = pinDao.getPinnedCategories()

    fun getPinFolders(): Flow<List<PinCategory>> = pinDao.getPinCategories()

    fun getPinFoldersList(): Flow<List<PinFolderLocal>> = pinDao.getAllFolders()

    /**
     * filterNotNull drops emissions for a folder that is not stored, so the flow stays silent
     * until the folder exists.
     */
    fun getPinsInFolder(categoryID: String): Flow<PinChatAndCategory> =
        pinDao.getPinCategoryByID(categoryID).filterNotNull()

    fun getChatIDsFromFolder(categoryID: String): List<String> = pinDao.getChatIDsInPinFolder(categoryID)

    suspend fun getChatCountInFolder(categoryID: String): Int = pinDao.getChatIDCountInPin(categoryID)

    fun getChatsInPinFolder(folderID: String): List<String> = pinDao.getChatsInPinFolder(folderID)

    fun getChatsInPinFolderNonSus(folderID: String): List<String> = pinDao.getChatsInPinFolderNonSus(folderID)

    fun getAllPinnedChatsWithCategory(): Flow<List<PinWithCategory>> = pinDao.getAllPinnedChatsWithCategory()

    /** The folder, or an empty entry for it when it is not stored. */
    suspend fun getPinFolderByID(folderID: String): PinFolderLocal =
        pinDao.getPinFolderByID(folderID) ?: PinFolderLocal(folderID, "", 0, null)

    /** The folder placed above the given one, or null for the first folder. */
    suspend fun getPinAboveID(folderID: String): String? =
        try {
            // Any exception from the lookup becomes null, the same answer as for the first folder.
            pinDao.getAbovePinCategoryID(folderID)
        } catch (e: Exception) {
            null
        }

    private fun <T> readAll(sql: String, row: (Cursor) -> T): List<T> {
        // Without a user, or when the raw query gives no cursor, the result is an empty list.
        // Otherwise use closes the cursor after every row has been mapped, even if mapping throws.
        val user = cliqUser ?: return emptyList()
        val cursor = CursorUtility.executeRawQuery(user, sql) ?: return emptyList()
        return cursor.use { c ->
            val list = ArrayList<T>()
            while (c.moveToNext()) list.add(row(c))
            list
        }
    }

    /** Pinned chats with unread messages, re-read whenever pins or chat history change. */
    fun getUnreadChats(): Flow<List<PinUnreadChat>> =
        database.invalidationTracker.createFlow("pin_chat", "zohochathistory").map {
            // Taken once per emission. A chat counts as muted when its MUTEINTERVAL lies after
            // this moment, and a null MUTEINTERVAL reads as 0, which means not muted. With now =
            // 1,000, a MUTEINTERVAL of 5,000 gives muted and 500 gives not muted.
            val now = System.currentTimeMillis()
            readAll(
                "SELECT h.CHATID, h.UNREAD, IFNULL(h.MUTEINTERVAL,0) FROM zohochathistory h " +
                    "INNER JOIN pin_chat p ON p.chatID = h.CHATID WHERE IFNULL(h.UNREAD,0) > 0"
            ) { c -> PinUnreadChat(c.getString(0), c.getInt(1), c.getLong(2) > now) }
        }.flowOn(Dispatchers.IO)

    /** Pinned thread chats with unread messages, re-read whenever pins or threads change. */
    fun getPinnedThreadChatsUnreadCount(): Flow<List<PinnedThreadChatUnreadCount>> =
        database.invalidationTracker.createFlow("pin_chat", "thread_data").map {
            // The inner join keeps only thread rows whose thread_chat_id is a pinned chatID. The
            // WHERE clause keeps only those with a positive unread count.
            readAll(
                "SELECT t.thread_chat_id, t.thread_unread_message_count FROM thread_data t " +
                    "INNER JOIN pin_chat p ON p.chatID = t.thread_chat_id WHERE t.thread_unread_message_count > 0"
            ) { c -> PinnedThreadChatUnreadCount(c.getString(0), c.getInt(1)) }
        }.flowOn(Dispatchers.IO)
}
