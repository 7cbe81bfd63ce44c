/*
 * Keeps the local record of thread chats in step with the server and answers questions about it:
 * whether a chat is a thread, unread totals, last-message times, filtered thread lists, followers
 * and reply mode. Every raw write goes through exec, which turns null arguments into SQL NULL and
 * binds the rest. Every raw read goes through query, which always closes its cursor. Most methods
 * log a failure and return null, an empty list or zero rather than throw, so a caller cannot tell
 * a failed read from a missing row. Follower changes are sent to the server first and mirrored
 * locally only after it answers OK.
 */
package com.zoho.cliq.chatclient.utils

import android.database.Cursor
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ThreadChat
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.daos.ThreadDataDao
import com.zoho.cliq.chatclient.local.entities.ThreadData
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.threads.datasource.ThreadsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.chats.domain.MentionSuggestion
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.AddThreadFollowersTask
import java.util.Hashtable

/**
 * Reads and writes the thread_data table: one row per thread chat (thread_chat_id), tied to the
 * parent message (message_uid) in its channel (parent_chat_id). Row upserts go through the
 * database's [ThreadDataDao]; column updates and list queries run as plain SQL on the same
 * database.
 */
object ThreadUtil {

    /**
     * Used as the log tag, and also as the prefix of the text written by the two logFor methods.
     */
    private const val TAG = "ThreadUtil"
    /**
     * Interpolated into every raw SQL statement below, so renaming the table means changing only
     * this value.
     */
    private const val TABLE = "thread_data"

    /**
     * Looked up again on each call rather than kept in a field, with the user passed along to
     * getDatabase.
     */
    private fun dao(cliqUser: CliqUser): ThreadDataDao =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).threadDataDao()

    /**
     * Makes a SQL string literal by doubling single quotes, so O'Neil becomes 'O''Neil'. It is
     * needed because query takes no bind arguments, so values have to be written into the SQL text
     * itself.
     */
    private fun quote(value: String) = "'" + value.replace("'", "''") + "'"

    /**
     * Builds an SQL IN list: ["T1","T2"] gives ('T1','T2'). An empty collection gives "()", which
     * is why several callers return early on an empty list.
     */
    private fun inList(ids: Collection<String>) = ids.joinToString(",", "(", ")") { quote(it) }

    /**
     * Each ? is matched in order to the next argument. For "SET a = ?, b = ? WHERE id = ?" with
     * (null, 5, "T1"), the statement becomes "SET a = NULL, b = ? WHERE id = ?" and binds [5,
     * "T1"]. The bound list holds only non-null values, which is why nulls are written inline.
     */
    private fun exec(cliqUser: CliqUser, sql: String, vararg args: Any?) {
        // A null argument is written into the statement as NULL, the rest are bound in order.
        val statement = StringBuilder()
        val bound = ArrayList<Any>()
        var argIndex = 0
        for (ch in sql) {
            // A ? with no argument left to match is copied through unchanged.
            if (ch == '?' && argIndex < args.size) {
                val arg = args[argIndex++]
                if (arg == null) statement.append("NULL") else { statement.append('?'); bound.add(arg) }
            } else {
                statement.append(ch)
            }
        }
        // A failed write is only logged, and the caller gets no sign of it.
        try {
            CursorUtility.executeSQLWithParams(cliqUser, statement.toString(), bound)
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * Runs SQL with no bind arguments and passes the cursor to read. It returns null when no
     * cursor came back or when read threw. The finally block closes the cursor on every path,
     * including the early return.
     */
    private fun <T> query(cliqUser: CliqUser, sql: String, read: (Cursor) -> T): T? {
        var cursor: Cursor? = null
        return try {
            cursor = CursorUtility.executeRawQuery(cliqUser, sql) ?: return null
            read(cursor)
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * A missing column and a SQL NULL both read as null, so a row from an older schema still maps.
     */
    private fun Cursor.text(name: String): String? {
        val i = getColumnIndex(name)
        return if (i == -1 || isNull(i)) null else getString(i)
    }

    /**
     * A missing column or NULL reads as 0, which makes the flags built from it false and the
     * counts zero.
     */
    private fun Cursor.long(name: String): Long {
        val i = getColumnIndex(name)
        return if (i == -1 || isNull(i)) 0L else getLong(i)
    }

    /**
     * Each flag is true only when its stored integer is nonzero. The three ids fall back to ""
     * when NULL. Counts are stored as longs and cut to Int with toInt.
     */
    private fun Cursor.toThreadData() = ThreadData(
        threadChatId = text("thread_chat_id") ?: "",
        msgUid = text("message_uid") ?: "",
        parentChatId = text("parent_chat_id") ?: "",
        isFollowed = long("is_followed") != 0L,
        threadTitle = text("thread_title"),
        followersCount = long("followers_count").toInt(),
        threadMessageCount = long("thread_message_count").toInt(),
        threadUnreadMessageCount = long("thread_unread_message_count").toInt(),
        threadUnreadMessageTime = long("thread_unread_message_time"),
        threadLMInfo = text("thread_lm_info"),
        threadLMTime = long("thread_lm_time"),
        threadParentMsgSenderId = text("thread_parent_msg_sender_id"),
        threadParentTitle = text("thread_parent_title"),
        isThreadPinned = long("is_pinned") != 0L,
        isThreadClosed = long("is_closed") != 0L,
        isPrivate = long("is_private") != 0L,
        draft = text("draft"),
        draftTime = long("draft_time"),
        lastReadMsguid = text("last_read_msgUId"),
        offlineTime = long("offline_time"),
        followersSynced = long("followers_synced") != 0L,
        messageModified = text("message_modified"),
        sanitizedTitle = text("sanitized_title"),
        threadUnreadMsgUid = text("thread_unread_msguid"),
        threadScore = text("thread_score"),
    )

    /**
     * Returns an empty list both when the query fails and when it finds no rows.
     */
    private fun queryThreads(cliqUser: CliqUser, sql: String): List<ThreadData> =
        query(cliqUser, sql) { c ->
            val list = ArrayList<ThreadData>()
            while (c.moveToNext()) list.add(c.toThreadData())
            list
        } ?: emptyList()

    private fun queryStrings(cliqUser: CliqUser, sql: String): List<String> =
        query(cliqUser, sql) { c ->
            val list = ArrayList<String>()
            // Reads only the first column and skips NULL values, so the result can be shorter than
            // the row count.
            while (c.moveToNext()) if (!c.isNull(0)) list.add(c.getString(0))
            list
        } ?: emptyList()

    // ---- single thread ----

    @JvmStatic
    fun fetchThreadDataByTcId(cliqUser: CliqUser, tcId: String?): ThreadData? {
        // A null or empty id returns null without opening the database.
        if (tcId.isNullOrEmpty()) return null
        return try {
            dao(cliqUser).getThreadByTcId(tcId)
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
            null
        }
    }

    @JvmStatic
    fun isThreadChat(cliqUser: CliqUser?, chatId: String?): Boolean {
        if (cliqUser == null || chatId.isNullOrEmpty()) return false
        // A chat counts as a thread exactly when a thread_data row is keyed by its id.
        return fetchThreadDataByTcId(cliqUser, chatId) != null
    }

    /** True when msgUid is the parent message of a stored thread. */
    @JvmStatic
    fun isThreadLinkedMessage(msgUid: String?, cliqUser: CliqUser): Boolean {
        if (msgUid.isNullOrEmpty()) return false
        // LIMIT 1 is enough because only whether a row exists matters.
        return queryStrings(cliqUser, "SELECT thread_chat_id FROM $TABLE WHERE message_uid = ${quote(msgUid)} LIMIT 1").isNotEmpty()
    }

    /**
     * Writes a full row through the DAO's insert. Fields not passed here, such as draft and
     * offline_time, keep ThreadData's defaults.
     */
    @JvmStatic
    fun insertThreadData(
        cliqUser: CliqUser,
        tcId: String,
        parentMsgUid: String,
        parentChatId: String,
        isFollowed: Boolean,
        title: String?,
        followersCount: Int,
        messageCount: Int,
        unreadCount: Int,
        unreadTime: Long,
        lmInfo: String?,
        lmTime: Long,
        parentMsgSenderId: String?,
        parentTitle: String?,
        isPinned: Boolean,
        isClosed: Boolean,
        isPrivate: Boolean,
    ) {
        try {
            dao(cliqUser).insertThreadData(
                ThreadData(
                    threadChatId = tcId,
                    msgUid = parentMsgUid,
                    parentChatId = parentChatId,
                    isFollowed = isFollowed,
                    threadTitle = title,
                    followersCount = followersCount,
                    threadMessageCount = messageCount,
                    threadUnreadMessageCount = unreadCount,
                    threadUnreadMessageTime = unreadTime,
                    threadLMInfo = lmInfo,
                    threadLMTime = lmTime,
                    threadParentMsgSenderId = parentMsgSenderId,
                    threadParentTitle = parentTitle,
                    isThreadPinned = isPinned,
                    isThreadClosed = isClosed,
                    isPrivate = isPrivate,
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    /** After joining a thread: the row is marked followed, or created when it is missing. */
    @JvmStatic
    fun updateJoinChatInfo(cliqUser: CliqUser, chatId: String, parentChatId: String, threadMessageUid: String) {
        // A missing row is created as followed with 1 follower, zero counts and times, and not
        // pinned, closed or private. An existing row keeps its title and counts, and only its
        // follow flag and parent link change.
        val existing = fetchThreadDataByTcId(cliqUser, chatId)
        if (existing == null) {
            insertThreadData(
                cliqUser, chatId, threadMessageUid, parentChatId, true, null, 1, 0, 0, 0L, null, 0L,
                null, null, false, false, false
            )
        } else {
            exec(
                cliqUser,
                "UPDATE $TABLE SET is_followed = 1, message_uid = ?, parent_chat_id = ? WHERE thread_chat_id = ?",
                threadMessageUid, parentChatId, chatId
            )
        }
    }

    /**
     * A null title clears the stored title, because exec writes it as NULL.
     */
    @JvmStatic
    fun updateThreadTitle(cliqUser: CliqUser, chatId: String, title: String?) =
        exec(cliqUser, "UPDATE $TABLE SET thread_title = ? WHERE thread_chat_id = ?", title, chatId)

    /**
     * Also sets followers_synced, marking the stored follower count as coming from this update.
     */
    @JvmStatic
    fun updateFollowThread(cliqUser: CliqUser, tcId: String, isFollowed: Boolean, followersCount: Int) =
        exec(
            cliqUser,
            "UPDATE $TABLE SET is_followed = ?, followers_count = ?, followers_synced = 1 WHERE thread_chat_id = ?",
            if (isFollowed) 1 else 0, followersCount, tcId
        )

    /**
     * The flag is stored as 1 or 0, which toThreadData reads back as a Boolean.
     */
    @JvmStatic
    fun pinUnPinThreadChat(cliqUser: CliqUser, chatId: String, pin: Boolean) =
        exec(cliqUser, "UPDATE $TABLE SET is_pinned = ? WHERE thread_chat_id = ?", if (pin) 1 else 0, chatId)

    /**
     * The "!= ?" test with 0 matches only pinned rows, so every pinned thread becomes unpinned.
     */
    @JvmStatic
    fun clearPinnedChats(cliqUser: CliqUser) =
        exec(cliqUser, "UPDATE $TABLE SET is_pinned = 0 WHERE is_pinned != ?", 0)

    /**
     * Removes only the thread_data row. Stored followers are not touched by this statement.
     */
    @JvmStatic
    fun deleteThreadByTcid(cliqUser: CliqUser, tcId: String) =
        exec(cliqUser, "DELETE FROM $TABLE WHERE thread_chat_id = ?", tcId)

    /**
     * Overwrites the time without checking order. checkAndUpdateLMinfoAndTime is the variant that
     * refuses older times.
     */
    @JvmStatic
    fun updateLMTime(cliqUser: CliqUser, tcId: String, lmTime: Long) =
        exec(cliqUser, "UPDATE $TABLE SET thread_lm_time = ? WHERE thread_chat_id = ?", lmTime, tcId)

    @JvmStatic
    fun updateUnreadTime(cliqUser: CliqUser, tcId: String, unreadTime: Long) =
        exec(cliqUser, "UPDATE $TABLE SET thread_unread_message_time = ? WHERE thread_chat_id = ?", unreadTime, tcId)

    @JvmStatic
    fun updateUnreadCount(cliqUser: CliqUser, tcId: String, unreadCount: Int) =
        exec(cliqUser, "UPDATE $TABLE SET thread_unread_message_count = ? WHERE thread_chat_id = ?", unreadCount, tcId)

    /** Sets last-message info and time; a non-null lastMsgUid also becomes the last read message. */
    @JvmStatic
    fun updateLMInfoAndTime(cliqUser: CliqUser, tcId: String, lmInfo: String?, lmTime: Long, lastMsgUid: String?) {
        // With a null lastMsgUid the column is left out of the statement. Including it would make
        // exec write NULL and wipe the stored last-read message.
        if (lastMsgUid == null) {
            exec(cliqUser, "UPDATE $TABLE SET thread_lm_info = ?, thread_lm_time = ? WHERE thread_chat_id = ?", lmInfo, lmTime, tcId)
        } else {
            exec(
                cliqUser,
                "UPDATE $TABLE SET thread_lm_info = ?, thread_lm_time = ?, last_read_msgUId = ? WHERE thread_chat_id = ?",
                lmInfo, lmTime, lastMsgUid, tcId
            )
        }
    }

    /** Updates last-message info of a stored thread, only when lmTime is not older than the stored one. */
    @JvmStatic
    fun checkAndUpdateLMinfoAndTime(cliqUser: CliqUser, tcId: String?, lmInfo: String?, lmTime: Long, lastMsgId: String?) {
        if (tcId.isNullOrEmpty()) return
        // Does nothing when the thread has no stored row, so it never creates one.
        val thread = fetchThreadDataByTcId(cliqUser, tcId) ?: return
        // Equal times still overwrite. With a stored time of 1000, an incoming 1000 updates the
        // info, while 999 is ignored.
        if (lmTime >= thread.threadLMTime) {
            exec(cliqUser, "UPDATE $TABLE SET thread_lm_info = ?, thread_lm_time = ? WHERE thread_chat_id = ?", lmInfo, lmTime, tcId)
        }
    }

    // ---- unread state ----

    @JvmStatic
    fun getThreadChats(cliqUser: CliqUser, chatIds: List<String>): List<String> {
        // Returning early on an empty list avoids sending "IN ()" to the database.
        if (chatIds.isEmpty()) return emptyList()
        // Filters the given ids down to the ones that have a thread_data row, in the database's
        // order.
        return queryStrings(cliqUser, "SELECT thread_chat_id FROM $TABLE WHERE thread_chat_id IN ${inList(chatIds)}")
    }

    @JvmStatic
    fun clearUnreadCountAndOfflineTime(cliqUser: CliqUser, tcIds: List<String>) {
        // Returning early on an empty list avoids an empty IN list.
        if (tcIds.isEmpty()) return
        // The trailing "1 = ?" with argument 1 always holds, so it does not narrow the update.
        // This clears offline_time too, so running it after setOfflineTimeFromUnreadTime undoes
        // that copy.
        exec(
            cliqUser,
            "UPDATE $TABLE SET thread_unread_message_count = 0, thread_unread_message_time = 0, offline_time = 0, " +
                "thread_unread_msguid = NULL WHERE thread_chat_id IN ${inList(tcIds)} AND 1 = ?",
            1
        )
    }

    /**
     * Single-id form, which wraps the id in a one-element list.
     */
    @JvmStatic
    fun clearUnreadCountAndOfflineTime(cliqUser: CliqUser, tcId: String) =
        clearUnreadCountAndOfflineTime(cliqUser, listOf(tcId))

    /** Keeps the unread time as offline time, so the unread divider survives a mark-as-read. */
    @JvmStatic
    fun setOfflineTimeFromUnreadTime(cliqUser: CliqUser, tcIds: List<String>) {
        if (tcIds.isEmpty()) return
        // Changes only rows with a positive unread time. An unread time of 1700 becomes
        // offline_time 1700, while a row with 0 keeps its offline_time.
        exec(
            cliqUser,
            "UPDATE $TABLE SET offline_time = thread_unread_message_time WHERE thread_chat_id IN ${inList(tcIds)} " +
                "AND thread_unread_message_time > ?",
            0
        )
    }

    /**
     * True when the summed unread count of the channel's followed threads is above zero.
     * Unfollowed threads never count, and a channel with no rows gives a NULL sum, which reads as
     * 0 and so false.
     */
    @JvmStatic
    fun hasUnreadThreads(cliqUser: CliqUser, parentChatId: String): Boolean =
        getUnreadThreadCountOfParentChat(cliqUser, parentChatId) > 0

    /** Unread messages over the followed threads of a channel. */
    @JvmStatic
    fun getUnreadThreadCountOfParentChat(cliqUser: CliqUser, parentChatId: String): Int =
        query(
            cliqUser,
            "SELECT SUM(thread_unread_message_count) FROM $TABLE WHERE parent_chat_id = ${quote(parentChatId)} AND is_followed = 1"
        ) { c -> if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) else 0 } ?: 0

    /** The newest last-message time among the channel's followed threads and the given time. */
    @JvmStatic
    fun getLatestThreadLmTimeOfChannel(cliqUser: CliqUser, parentChatId: String, channelLmTime: Long): Long {
        // MAX over no followed rows is NULL, which reads as 0. If the latest followed thread is at
        // 500 and channelLmTime is 800, the result is 800.
        val latest = query(
            cliqUser,
            "SELECT MAX(thread_lm_time) FROM $TABLE WHERE parent_chat_id = ${quote(parentChatId)} AND is_followed = 1"
        ) { c -> if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else 0L } ?: 0L
        return maxOf(latest, channelLmTime)
    }

    // ---- channel-wide ----

    /** The channel's thread chat ids as an SQL list, e.g. ('T1','T2'). */
    @JvmStatic
    fun getThreadChidsOfChannel(cliqUser: CliqUser, parentChatId: String): String =
        inList(queryStrings(cliqUser, "SELECT thread_chat_id FROM $TABLE WHERE parent_chat_id = ${quote(parentChatId)}"))

    /**
     * Removes every stored thread of the channel, pinned ones included.
     */
    @JvmStatic
    fun deleteThreadsOfChannel(cliqUser: CliqUser, parentChatId: String) =
        exec(cliqUser, "DELETE FROM $TABLE WHERE parent_chat_id = ?", parentChatId)

    /**
     * Copies the channel's title into every thread row under it, where it is stored as
     * thread_parent_title.
     */
    @JvmStatic
    fun updateThreadParentTitleOfChannels(cliqUser: CliqUser, parentChatId: String, title: String?) =
        exec(cliqUser, "UPDATE $TABLE SET thread_parent_title = ? WHERE parent_chat_id = ?", title, parentChatId)

    /** Drops unpinned threads whose last message is older than minTime. */
    @JvmStatic
    fun deleteThreadsWithLeastTime(cliqUser: CliqUser, minTime: Long) =
        exec(cliqUser, "DELETE FROM $TABLE WHERE thread_lm_time < ? AND is_pinned = 0", minTime)

    /** Clears the drafts of threads not in keepChatIds (all thread drafts when it is empty). */
    @JvmStatic
    fun clearDrafts(cliqUser: CliqUser, keepChatIds: List<String>) {
        // An empty keep list adds no exclusion, so every matching draft is cleared.
        val where = if (keepChatIds.isEmpty()) "" else " AND thread_chat_id NOT IN ${inList(keepChatIds)}"
        // The "draft_time >= ?" test with 0 skips rows whose draft_time is NULL or negative.
        exec(cliqUser, "UPDATE $TABLE SET draft = NULL, draft_time = 0 WHERE draft_time >= ?$where", 0)
    }

    // ---- bulk writes ----

    @JvmStatic
    fun insertOrUpdateThreadGetChats(cliqUser: CliqUser, threads: List<Hashtable<*, *>>) {
        // The DAO's bulk upsert is passed an empty completion callback, so completion is ignored
        // here.
        try {
            dao(cliqUser).insertOrUpdateThreadGetChats(threads) { }
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * Failures are logged, and rows written before a failure are not rolled back here.
     */
    @JvmStatic
    fun insertOrUpdateThreadSyncMessageChats(cliqUser: CliqUser, threads: List<Hashtable<*, *>>) {
        try {
            dao(cliqUser).insertOrUpdateThreadSyncMessageChats(threads)
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
    }

    // ---- lists ----

    private fun likePattern(search: String?): String? {
        // A null or empty search adds no title filter.
        if (search.isNullOrEmpty()) return null
        // "abc" becomes "%abc%" to match anywhere in the title. A search that already holds % is
        // used as given, so the caller controls the wildcards.
        return if (search.contains('%')) search else "%$search%"
    }

    /** Threads whose title matches search, newest first; includeChatIds limits them to those parent channels. */
    @JvmStatic
    fun fetchAllThreadsListForSearch(cliqUser: CliqUser, search: String?, includeChatIds: List<String>?, limit: Int): List<ThreadData> {
        // Starting with "1 = 1" lets every optional filter be appended with AND.
        val where = StringBuilder("1 = 1")
        likePattern(search)?.let { where.append(" AND thread_title LIKE ${quote(it)}") }
        if (includeChatIds != null) where.append(" AND parent_chat_id IN ${inList(includeChatIds)}")
        // Newest last message first, and limit is written straight into the SQL.
        return queryThreads(cliqUser, "SELECT * FROM $TABLE WHERE $where ORDER BY thread_lm_time DESC LIMIT $limit")
    }

    /** As [fetchAllThreadsListForSearch], leaving out the threads pinned in the given folder. */
    @JvmStatic
    fun fetchAllThreadsListForSearchExceptPinnedInFolder(
        cliqUser: CliqUser,
        search: String?,
        limit: Int,
        chatIdsInPinFolder: List<String>?,
        pinnedFolderId: String?,
    ): List<ThreadData> {
        val where = StringBuilder("1 = 1")
        likePattern(search)?.let { where.append(" AND thread_title LIKE ${quote(it)}") }
        // Excludes the caller's explicit ids and, separately, every chat that the pin_chat table
        // lists under the folder. Either test alone is enough to exclude a thread.
        if (!chatIdsInPinFolder.isNullOrEmpty()) where.append(" AND thread_chat_id NOT IN ${inList(chatIdsInPinFolder)}")
        if (!pinnedFolderId.isNullOrEmpty()) {
            where.append(" AND thread_chat_id NOT IN (SELECT chatID FROM pin_chat WHERE pinCategoryID = ${quote(pinnedFolderId)})")
        }
        return queryThreads(cliqUser, "SELECT * FROM $TABLE WHERE $where ORDER BY thread_lm_time DESC LIMIT $limit")
    }

    /** Open threads the user follows, matching searchKey when given, newest first. */
    @JvmStatic
    fun getOpenAndFollowingThreads(cliqUser: CliqUser, searchKey: String?, limit: Int): List<ThreadChat> {
        // Closed threads are left out even when the user follows them.
        val where = StringBuilder("is_followed = 1 AND is_closed = 0")
        likePattern(searchKey)?.let { where.append(" AND thread_title LIKE ${quote(it)}") }
        // Each row becomes a ThreadChat, with privacy given as 1 or 0 and the stored follower
        // count set through setPcount.
        return queryThreads(cliqUser, "SELECT * FROM $TABLE WHERE $where ORDER BY thread_lm_time DESC LIMIT $limit").map { t ->
            ThreadChat(
                t.threadChatId, t.threadTitle ?: "", 0, t.draft, null, t.draftTime, null, 0L, false,
                if (t.isPrivate) 1 else 0, t.isFollowed, t.parentChatId, t.msgUid, t.threadUnreadMessageTime,
                t.threadParentTitle, t.isThreadClosed, t.threadUnreadMessageCount, t.threadMessageCount,
                t.threadUnreadMsgUid
            ).also { it.setPcount(t.followersCount) }
        }
    }

    // ---- logging ----

    @JvmStatic
    fun logForCursorUtility(cliqUser: CliqUser?, chatId: String?) =
        CliqSdk.chatSDKCallback.writeLogInFile(cliqUser, "$TAG insert thread from star/mention data chatId: $chatId")

    /** The thread's stored followers as an SQL list of quoted zuids, e.g. "('1','2')", or null when none are stored. */
    @JvmStatic
    fun getThreadFollowersZuidList(cliqUser: CliqUser, chatId: String): String? =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).threadFollowersDataDao().getThreadFollowerIds(chatId)
            .takeIf { it.isNotEmpty() }?.let { inList(it) }

    /** Fetches the thread's followers into the followers table in the background, then calls [onDone] (also when the fetch fails). */
    @JvmStatic
    fun getThreadFollowersList(cliqUser: CliqUser, chatId: String, onDone: () -> Unit) {
        // Returns at once, and the fetch runs on an IO coroutine in the SDK's global scope.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            try {
                // The repository's result callback is ignored, and only an exception is logged.
                ThreadsRepository().fetchThreadsFollowers(cliqUser, chatId, "followers") { _, _ -> }
            } catch (e: Exception) {
                Log.e(TAG, Log.getStackTraceString(e))
            }
            // Runs after success or failure alike, on the IO dispatcher, so any UI work in onDone
            // must switch threads itself.
            onDone()
        }
    }

    /**
     * The thread's stored followers (other than the user) whose name or email holds [query], as mention
     * suggestions of the thread chat; all of them for an empty query.
     */
    @JvmStatic
    suspend fun getThreadFollowersMention(cliqUser: CliqUser, query: String?, chatId: String): List<MentionSuggestion> =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).threadFollowersDataDao().getThreadFollowersFlow(chatId).first()
            .filter { it.zuid != cliqUser.zuid }
            .filter { query.isNullOrEmpty() || it.dName?.contains(query, true) == true || it.email?.contains(query, true) == true }
            .map { MentionSuggestion(1, 0, email = it.email, zuid = it.zuid, dName = it.dName, chid = chatId) }

    /**
     * Adds ([mode] "add") or removes (any other mode) the users [zuids] as followers of the thread; once
     * the server accepts, the stored followers follow (added ones fetched again, removed ones dropped).
     */
    @JvmStatic
    fun addOrRemoveThreadFollowers(cliqUser: CliqUser, chatId: String, zuids: List<String>, mode: String) {
        // Local follower rows change only after the server replies. The failure callback is not
        // overridden, so a failed request changes nothing locally.
        CliqExecutor.execute(AddThreadFollowersTask(cliqUser, chatId, zuids, mode), object : CliqTask.Listener() {
            override fun completed(user: CliqUser?, response: CliqResponse?) {
                // Any code other than OK, or a null response, leaves the stored followers as they
                // are.
                if (response?.code != CliqResponse.Code.OK) return
                // Added followers are fetched again from the server rather than inserted from
                // zuids. Any other mode deletes just those zuids from the stored list.
                if (mode == "add") {
                    getThreadFollowersList(cliqUser, chatId) {}
                } else {
                    try {
                        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).threadFollowersDataDao().deleteThreadFollowers(chatId, zuids)
                    } catch (e: Exception) {
                        Log.e(TAG, Log.getStackTraceString(e))
                    }
                }
            }
        })
    }

    /**
     * How replies go in the channel [chatId]: the app's configured reply mode when it sets one, else the
     * channel's stored REPLYMODE (ZohoChatContract.REPLYMODE values; 0, normal, when not stored).
     */
    @JvmStatic
    fun getReplyMode(cliqUser: CliqUser?, channelType: Int, chatId: String?): Int {
        // A configured reply mode wins even when the user or chat id is null.
        UserPermissionUtils.getConfReplyMode()?.let { return it }
        if (cliqUser == null || chatId == null) return ZohoChatContract.REPLYMODE.NORMAL.value()
        // Reads at most one row of the zohochannel table. The cursor is closed by use, and the
        // return inside it leaves getReplyMode directly.
        CursorUtility.executeQuery(cliqUser, "zohochannel", arrayOf("REPLYMODE"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) return c.getInt(0) }
        // Reached when the cursor is null or the channel has no row.
        return ZohoChatContract.REPLYMODE.NORMAL.value()
    }

    /**
     * Writes one line naming the chat through the SDK callback's log file.
     */
    @JvmStatic
    fun logForNotification(cliqUser: CliqUser?, chatId: String?) =
        CliqSdk.chatSDKCallback.writeLogInFile(cliqUser, "$TAG insert thread from notification chatId: $chatId")
}
