/*
 * Stores and reads pinned chats (the pinData table) and pin folders (the pinFolder table) through
 * Room. Pins and folders are linked by pinData.categoryID = pinFolder.folderID, and reads that
 * need unread counts or the last message also join the history table. Within a folder, order comes
 * from the Double pinIndex column, and folders are ordered by their own pinIndex. Most queries
 * come as a Flow, a suspend call and a blocking call. The default methods chain the simple queries
 * inside one @Transaction to replace all pin data, move a folder's chats into "default", or unpin
 * a whole folder.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.room.RoomDatabase
import androidx.room.Transaction
import androidx.room.Update
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.entities.pin.CategoryReorderUpdate
import com.zoho.cliq.chatclient.local.entities.pin.PinCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinCategoryRename
import com.zoho.cliq.chatclient.local.entities.pin.PinChat
import com.zoho.cliq.chatclient.local.entities.pin.PinChatAndCategory
import com.zoho.cliq.chatclient.local.entities.pin.PinDataUpdate
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinFolderUnreadLocal
import com.zoho.cliq.chatclient.local.entities.pin.PinUpdate
import com.zoho.cliq.chatclient.local.entities.pin.PinWithCategory
import com.zoho.cliq.chatclient.pin.datasource.local.entities.PinImageMeta
import com.zoho.cliq.chatclient.utils.PinDataHelper
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation, so each query's columns must match the fields of its return
 * type. The interface's default methods run their chained calls inside one transaction.
 */
@Dao
interface PinDao {

    /**
     * With ABORT, inserting a folder whose primary key already exists throws and nothing is
     * written.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPinCategory(pinCategory: PinCategory)

    /**
     * The list is inserted in one transaction, so one conflicting row aborts it and none of the
     * list is stored.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPinChatList(pinChatList: List<PinChat>)

    /**
     * The inner join drops pins whose categoryID has no pinFolder row, even when the categoryID
     * matches.
     */
    @Transaction
    @Query(
        "SELECT pinData.chatID, pinData.categoryID,pinData.pinIndex,pinData.imageMeta,pinData.lastReadTime,pinData.lastModifiedTime from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID where categoryID = :categoryID order by pinIndex"
    )
    fun getDefaultCategoryPinsID(categoryID: String = "default"): List<String>

    @Transaction
    @Query(
        "SELECT pinData.chatID, pinData.categoryID,pinData.pinIndex,pinData.imageMeta,pinData.lastReadTime,pinData.lastModifiedTime from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID where categoryID = :id order by pinIndex"
    )
    /**
     * The Flow re-runs the query and emits again whenever pinData or pinFolder changes.
     */
    fun getChatPins(id: String = "default"): Flow<List<PinChat>>

    @Transaction
    @Query(
        "SELECT pinData.chatID, pinData.categoryID,pinData.pinIndex,pinData.imageMeta,pinData.lastReadTime,pinData.lastModifiedTime from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID where categoryID = :id order by pinIndex"
    )
    /**
     * Blocking form of getChatPins: it runs on the calling thread.
     */
    fun getChatPinsListSync(id: String = "default"): List<PinChat>

    @Transaction
    @Query(
        "SELECT pinData.chatID, pinData.categoryID,pinData.pinIndex,pinData.imageMeta,pinData.lastReadTime,pinData.lastModifiedTime from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID where categoryID = :id order by pinIndex"
    )
    /**
     * Suspending one-shot form of the same folder query.
     */
    suspend fun getChatPinsList(id: String = "default"): List<PinChat>

    /**
     * The row to change is found by the entity's primary key. A PinDataUpdate with no matching row
     * changes nothing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updatePinData(pinDataUpdate: PinDataUpdate)

    @Update
    suspend fun updatePinImageMeta(pinImageMeta: PinImageMeta)

    @Update
    suspend fun updateCategoryIndex(pinCategoryReorderUpdate: CategoryReorderUpdate)

    /**
     * Counts pins per folder. The rows come from pinData, so folders with no pins never appear.
     * RewriteQueriesToDropUnusedColumns lets Room skip selected columns that PinChatAndCategory
     * does not map.
     */
    @Query(
        "select pinData.categoryID,pinFolder.folderTitle,count(pinData.categoryID) as noOfpinnedChats from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID group by categoryID"
    )
    @RewriteQueriesToDropUnusedColumns
    fun getPinnedCategories(): Flow<List<PinChatAndCategory>>

    /**
     * The WHERE clause keeps only history rows with unreadCount > 0, so folders with no unread
     * chats are absent rather than reported as 0. Example: a folder with three pins, two of them
     * unread, yields unreadCount 2.
     */
    @Query(
        "SELECT pinFolder.folderID, pinFolder.folderTitle, " +
        "SUM(CASE WHEN history.unreadCount > 0 THEN 1 ELSE 0 END) AS unreadCount " +
        "FROM pinData " +
        "INNER JOIN pinFolder ON pinFolder.folderID = pinData.categoryID " +
        "LEFT JOIN history ON history.conversationID = pinData.chatID " +
        "WHERE history.unreadCount IS NOT NULL AND history.unreadCount > 0 " +
        "GROUP BY pinFolder.folderID"
    )
    fun getPinnedCategoriesWithUnreadCountWithDefault(currentTimeInMillis: Long = System.currentTimeMillis()): Flow<List<PinFolderUnreadLocal>>

    /**
     * Suspending one-shot form of getPinnedCategories.
     */
    @Query(
        "select pinData.categoryID,pinFolder.folderTitle,count(pinData.categoryID) as noOfpinnedChats from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID group by categoryID"
    )
    @RewriteQueriesToDropUnusedColumns
    suspend fun getPinnedCategoriesList(): List<PinChatAndCategory>

    /**
     * Blocking form of the same per-folder count.
     */
    @Query(
        "select pinData.categoryID,pinFolder.folderTitle,count(pinData.categoryID) as noOfpinnedChats from pinData inner join pinFolder on pinFolder.folderID = pinData.categoryID group by categoryID"
    )
    @RewriteQueriesToDropUnusedColumns
    fun getPinnedCategoriesListSync(): List<PinChatAndCategory>

    /**
     * Removes every pin but leaves the folder rows.
     */
    @Query("delete from pinData")
    suspend fun deletePinChatEntries()

    // Synchronous variant
    @Query("delete from pinData")
    fun nukePinChatEntries()

    /**
     * Removes every folder row but leaves the pin rows.
     */
    @Query("delete from pinFolder")
    suspend fun deletePinCategoryEntries()

    // Synchronous variant
    @Query("delete from pinFolder")
    fun nukePinCategoryEntries()

    /**
     * Every pin row, mapped into PinWithCategory and re-emitted on each pinData change.
     */
    @Query("SELECT * FROM pinData")
    fun getAllPinnedChatsWithCategory(): Flow<List<PinWithCategory>>

    @Update
    suspend fun pinCategoryTitleRename(pinCategoryRename: PinCategoryRename)

    /**
     * Deletes only the folder row with this ID.
     */
    @Query("delete from pinFolder where folderID = :id")
    suspend fun deletePinCategory(id: String)

    /**
     * Pins without a matching history row, or whose history row has isToBeDeleted set, are left
     * out. GROUP BY chatID leaves one row per pin when history matches more than once. The CASE
     * swaps the deleted-message placeholder text before TRIM. The callers in this DAO read only
     * list[0].chatList from the result.
     */
    @Transaction
    @Query(
        "SELECT pinData.rowID,pinData.chatID, pinData.categoryID, pinData.pinIndex, pinData.imageMeta,history.conversationID, history.unreadCount, history.displayName, history.messageID, history.conversationType,history.chatImageURLString, history.nameDetails, history.isMuted , history.isRead, history.messageStatus,history.timeStamp,history.sentiment,messageType,TRIM(\n" +
                "   CASE WHEN history.message = 'Last message was deleted' THEN 'Message deleted' ELSE history.message END\n" +
                ") as lastMessage from pinData inner join history on history.conversationID = pinData.chatID where pinData.categoryID =:categoryID and history.isToBeDeleted= 0" +
                " group by pinData.chatID order by pinIndex"
    )
    suspend fun getPinCategory(categoryID: String): List<PinChatAndCategory>

    /**
     * Removes every pinData row with this chatID, in whatever folder it sits.
     */
    @Query("delete from pinData where chatID = :chatID")
    suspend fun deletePinChat(chatID: String)

    /**
     * Overload for lists. Unlike the single insert, REPLACE overwrites folders whose key already
     * exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPinCategory(pinCategoryList: List<PinCategory>)

    /**
     * Replaces all pin data. Pins are cleared before folders, and folders are inserted before
     * pins, so each step sees the state the previous step left. A duplicate in pinChatList hits
     * the ABORT insert and throws, which rolls the whole replacement back.
     */
    @Transaction
    suspend fun deleteEntriesAndInsertNew(
        db: RoomDatabase,
        pinChatList: List<PinChat>,
        pinCategoryList: List<PinCategory>,
    ) {
        // When the database is already closed, the method returns at once and writes nothing.
        if (!db.isOpen) {
            return
        }

        try {
            deletePinChatEntries()
            deletePinCategoryEntries()
            insertPinCategory(pinCategoryList)
            insertPinChatList(pinChatList)
        } catch (e: IllegalStateException) {
            // Errors are logged and rethrown, so the transaction rolls back and the old rows stay
            // when the replacement stops partway.
            android.util.Log.w(
                "PinDao",
                "Database closed during transaction",
                e
            )
            throw e
        } catch (e: android.database.sqlite.SQLiteException) {
            android.util.Log.w("PinDao", "SQLite error during transaction", e)
            throw e
        }
    }

    /**
     * ABORT: inserting a pin whose primary key already exists throws instead of overwriting it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPin(pinChat: PinChat)

    /**
     * Returns 1 when any pin row has this chatID, otherwise 0. A null chatID never matches,
     * because "= NULL" is never true in SQL.
     */
    @Query("SELECT EXISTS(SELECT * FROM pinData WHERE chatID = :chatID)")
    fun checkIfChatIDExists(chatID: String?): Int

    /**
     * Moves a folder's chats to the end of "default" and then deletes the folder. Example: if the
     * last index in "default" is 4.0 and the folder lists chats a, b and c, they get 5.0, 6.0 and
     * 7.0. If "default" is empty, lastIndex stays null and they get 1.0, 2.0 and 3.0. Only the
     * chats that getPinCategory returns are moved.
     */
    @Transaction
    suspend fun deletePinFolderPinAllToDefault(db: RoomDatabase, pinCategoryID: String) {
        if (!db.isOpen) {
            return
        }

        try {
            val categoryID = "default"
            val list = getPinCategory(pinCategoryID)
            // When getPinCategory finds no chats, the method returns before the folder row is
            // deleted.
            if (list.isEmpty()) return
            var lastIndex: Double? = getLastPinIndexByCategory(categoryID)
            lastIndex = lastIndex?.plus(1.0)
            for ((index, chat) in list[0].chatList.withIndex()) {
                // The @Update matches the PinUpdate by primary key and sets its categoryID and
                // index.
                updateCategoryID(
                    PinUpdate(chat.chatID, categoryID, (lastIndex ?: 1.0) + index.toDouble())
                )
            }
            deletePinCategory(pinCategoryID)
        } catch (e: IllegalStateException) {
            // Failures are logged and swallowed.
            android.util.Log.w(
                "PinDao",
                "Database closed during deletePinFolderPinAllToDefault",
                e
            )
        } catch (e: android.database.sqlite.SQLiteException) {
            android.util.Log.w(
                "PinDao",
                "SQLite error during deletePinFolderPinAllToDefault",
                e
            )
        }
    }

    /**
     * Unpins every chat the folder lists: for each one it calls PinDataHelper.unPinChat and then
     * removes the local row, and finally deletes the folder. When no chats are listed, only the
     * folder row is deleted. Both error types are logged and swallowed.
     */
    @Transaction
    suspend fun deletePinFolderUnPinAll(
        db: RoomDatabase,
        cliqUser: CliqUser,
        pinCategoryID: String,
    ) {
        if (!db.isOpen) {
            return
        }

        try {
            val list = getPinCategory(pinCategoryID)
            if (list.isEmpty()) {
                deletePinCategory(pinCategoryID)
                return
            }
            for (chat in list[0].chatList) {
                PinDataHelper.unPinChat(cliqUser, chat.chatID)
                deleteChat(chat.chatID)
            }
            deletePinCategory(pinCategoryID)
        } catch (e: IllegalStateException) {
            android.util.Log.w(
                "PinDao",
                "Database closed during deletePinFolderUnPinAll",
                e
            )
        } catch (e: android.database.sqlite.SQLiteException) {
            android.util.Log.w(
                "PinDao",
                "SQLite error during deletePinFolderUnPinAll",
                e
            )
        }
    }

    /**
     * Index of one pin. Unlike the lookups below it, the return type is not nullable.
     */
    @Query("select pinIndex from pinData where chatID = :id")
    suspend fun getPinIndexByChatID(id: String): Double

    @Query("select pinIndex from pinFolder where folderID = :categoryID")
    suspend fun getCategoryIndexByCategoryID(categoryID: String): Double

    /**
     * Nearest lower index in the same folder. Example: with indices 1.0, 2.0 and 3.0 and ind =
     * 3.0, it returns 2.0. It returns null when ind is the smallest.
     */
    @Query("select pinIndex from pinData where categoryID = :id and pinIndex < :ind order by pinIndex desc limit 1")
    suspend fun getAbovePinIndex(ind: Double, id: String): Double?

    @Query("select pinIndex from pinFolder where pinIndex < :selectedIndex order by pinIndex desc limit 1")
    suspend fun getAboveCategoryID(selectedIndex: Double): Double?

    @Query("select folderID from pinFolder where pinIndex < (select pinIndex from pinFolder where folderID = :pinCategoryID) order by pinIndex desc limit 1")
    suspend fun getAbovePinCategoryID(pinCategoryID: String): String?

    @Update
    suspend fun updatePinIndex(pinUpdate: PinUpdate)

    /**
     * Blocking. It returns the folder's chat IDs in display order.
     */
    @Transaction
    @Query("SELECT chatID FROM pinData WHERE categoryID = :pinCategoryID ORDER BY pinIndex ")
    fun getChatIDsInPinFolder(pinCategoryID: String): List<String>

    /**
     * Number of pins whose categoryID is this folder.
     */
    @Query("SELECT COUNT(chatID) FROM pinData WHERE categoryID = :pinCategoryID")
    suspend fun getChatIDCountInPin(pinCategoryID: String): Int

    /**
     * All pinned chat IDs, sorted by pinIndex across every folder. Indices from different folders
     * can interleave.
     */
    @Transaction
    @Query("SELECT chatID FROM pinData ORDER BY pinIndex ")
    suspend fun getAllChatPinnedChatIDs(): List<String>

    /**
     * Of the given IDs, only those with a history row that is not a THREAD.
     */
    @Transaction
    @Query("SELECT chatID FROM history WHERE chatID IN (:chatIDs) AND (conversationType != 'THREAD')")
    suspend fun getExistingChatsInHistory(chatIDs: List<String>): List<String>

    /**
     * Of the given IDs, only those that appear in the threads table.
     */
    @Transaction
    @Query("SELECT chatID FROM threads WHERE chatID IN (:chatIDs)")
    suspend fun getExistingThreads(chatIDs: List<String>): List<String>

    /**
     * Pinned IDs found neither as a non-thread history row nor as a thread, kept in pinIndex
     * order. Example: pins a, b and c, with a in history and c in threads, give [b].
     */
    @Transaction
    suspend fun getNonExistentChats(): List<String> {
        val allPinnedChatIDs = getAllChatPinnedChatIDs()

        // Returning early avoids running the IN queries with an empty list.
        if (allPinnedChatIDs.isEmpty()) return emptyList()

        // Turning the results into sets makes each membership check in the filter a hash lookup.
        val existingInHistory = getExistingChatsInHistory(allPinnedChatIDs).toSet()
        val existingInThreads = getExistingThreads(allPinnedChatIDs).toSet()

        val existing = existingInHistory + existingInThreads
        return allPinnedChatIDs.filter { it !in existing }
    }

    @Query(
        "SELECT pinData.chatID FROM pinData INNER JOIN history ON history.conversationID = pinData.chatID " +
                "WHERE history.displayName LIKE '%' || :query || '%' ORDER BY pinData.pinIndex"
    )
    /**
     * Substring match on the display name. A % or _ inside query acts as a wildcard, and SQLite's
     * LIKE ignores ASCII case by default.
     */
    fun getPinsBySearchTerm(query: String): List<String>

    /**
     * Emits the chatID with the highest index in the folder, or null while the folder is empty.
     */
    @Query("Select chatID from pinData where categoryID = :categoryID order by pinIndex desc limit 1")
    fun getLastPin(categoryID: String): Flow<String?>

    /**
     * Null when the folder has no pins. deletePinFolderPinAllToDefault relies on this to start at
     * 1.0.
     */
    @Query("Select pinIndex from pinData where categoryID= :categoryID order by pinIndex desc limit 1")
    suspend fun getLastPinIndexByCategory(categoryID: String): Double?

    @Update
    suspend fun updateCategoryID(pinUpdate: PinUpdate)

    /**
     * Highest folder index, or null when there are no folders.
     */
    @Query("Select pinIndex from pinFolder order by pinIndex desc limit 1")
    suspend fun getLastCategoryIndex(): Double?

    @Transaction
    suspend fun deleteChat(chatID: String) {
        // Wrapping the delete in @Transaction lets deletePinFolderUnPinAll call it once per chat.
        deletePinChat(chatID)
    }

    /**
     * Emits all folders in order and re-emits whenever pinFolder changes.
     */
    @Transaction
    @Query("SELECT * FROM pinFolder order by pinIndex")
    fun getPinCategories(): Flow<List<PinCategory>>

    /**
     * Same rows as getPinCategories, mapped to PinFolderLocal.
     */
    @Transaction
    @Query("SELECT * FROM pinFolder order by pinIndex")
    fun getAllFolders(): Flow<List<PinFolderLocal>>

    /**
     * Null when no folder has this ID.
     */
    @Transaction
    @Query("SELECT * FROM pinFolder WHERE folderID = :folderId")
    suspend fun getPinFolderByID(folderId: String): PinFolderLocal?

    @Transaction
    @Query(
        "SELECT \n" +
                "    pinFolder.folderID AS category, \n" +
                "    pinFolder.folderTitle AS categoryTitle, \n" +
                "    pinFolder.pinIndex AS pinIndex, \n" +
                "    COUNT(pinData.chatID) AS chatCount, \n" +
                "    CASE \n" +
                "        WHEN SUM(CASE WHEN history.unreadCount > 0 THEN 1 ELSE 0 END) > 0 \n" +
                "        THEN SUM(CASE WHEN history.unreadCount > 0 THEN 1 ELSE 0 END) \n" +
                "        ELSE 0 \n" +
                "    END AS unreadCount \n" +
                "FROM \n" +
                "    pinData \n" +
                "INNER JOIN \n" +
                "    pinFolder ON pinFolder.folderID = pinData.categoryID \n" +
                "LEFT JOIN \n" +
                "    history ON history.conversationID = pinData.chatID \n" +
                "WHERE \n" +
                "    pinFolder.folderID = :categoryID \n" +
                "GROUP BY \n" +
                "    pinFolder.folderID \n" +
                "ORDER BY \n" +
                "    pinFolder.pinIndex"
    )
    /**
     * Summary of one folder. The LEFT JOIN keeps pins with no history row, so chatCount counts
     * them while they add 0 to unreadCount. Example: four pins, one with unreadCount 3, one with 0
     * and two without history, give chatCount 4 and unreadCount 1. Because rows start from
     * pinData, a folder with no pins emits null.
     */
    fun getPinCategoryByID(categoryID: String): Flow<PinChatAndCategory?>

    /**
     * Chat IDs in the folder whose history row has unreadCount > 0.
     */
    @Query("select pinData.chatID from pinData inner join history on history.conversationID = pinData.chatID where pinData.categoryID = :folderID and history.unreadCount > 0")
    suspend fun getUnReadPinChatIDByCategory(folderID: String): List<String>

    /**
     * Blocking and unordered, unlike getChatIDsInPinFolder.
     */
    @Query("SELECT chatID FROM pinData WHERE categoryID = :folderID")
    fun getChatsInPinFolder(folderID: String): List<String>

    /**
     * Same blocking query as getChatsInPinFolder.
     */
    @Query("SELECT chatID FROM pinData WHERE categoryID = :folderID")
    fun getChatsInPinFolderNonSus(folderID: String): List<String>
}
