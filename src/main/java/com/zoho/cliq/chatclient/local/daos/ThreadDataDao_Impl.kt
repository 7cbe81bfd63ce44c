/*
 * Implements ThreadDataDao over the thread_data table on Room connections. Each bulk write opens
 * one write transaction and reads the stored row for each chat id through readThread. It then lays
 * the incoming map values over that row, or over the defaults from newThread, and writes the full
 * row back through the shared ThreadDataInsertAdapter. Map values are loosely typed, so intOf,
 * longOf and boolOf convert numbers and strings. Single lookups run read-only, blocking or
 * suspending, and map the row through readRow.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ThreadData
import java.util.Hashtable
import kotlin.reflect.KClass

@Suppress("ktlint:standard:backing-property-naming", "RemoveRedundantQualifierName")
class ThreadDataDao_Impl(
    private val __db: RoomDatabase,
) : ThreadDataDao {

    /**
     * A map missing chid, parentmsguid or parentchatid is skipped and not reported. Rows are
     * written in list order on the same connection, so a chat id that appears twice is merged onto
     * its own first write and reported twice. onWritten runs only after the transaction block
     * returns, in the order the rows were written.
     */
    override fun insertOrUpdateThreadGetChats(threads: List<Hashtable<*, *>>, onWritten: (String) -> Unit) {
        // An empty list opens no transaction, and onWritten is never called.
        if (threads.isEmpty()) return
        val written = performBlocking(__db, false, true) { connection ->
            val ids = ArrayList<String>()
            for (thread in threads) {
                val chid = thread["chid"]?.toString() ?: continue
                val parentMsgUid = thread["parentmsguid"]?.toString() ?: continue
                val parentChatId = thread["parentchatid"]?.toString() ?: continue
                // Columns not set in the copy below, such as the unread counts, message count,
                // offline time and followersSynced, keep their stored values.
                val existing = readThread(connection, chid)
                val base = existing ?: newThread(chid, parentMsgUid, parentChatId)
                // draft and drafttime are overwritten only when the key is present. A drafttime
                // that is present but unparsable, for example abc, stores 0 because longOf has no
                // fallback.
                val draft = if (thread.containsKey("draft")) thread["draft"]?.toString() else base.draft
                val draftTime = if (thread.containsKey("drafttime")) longOf(thread["drafttime"]) else base.draftTime
                // Other keys keep the stored value when absent. lmtime is the exception: a present
                // but unparsable value becomes 0.
                val row = base.copy(
                    msgUid = parentMsgUid,
                    parentChatId = parentChatId,
                    isFollowed = boolOf(thread["isfollower"], base.isFollowed),
                    followersCount = intOf(thread["followerscount"], base.followersCount),
                    isThreadPinned = boolOf(thread["ispinned"], base.isThreadPinned),
                    isThreadClosed = boolOf(thread["isclosed"], base.isThreadClosed),
                    threadTitle = thread["threadtitle"]?.toString() ?: base.threadTitle,
                    threadParentTitle = thread["parenttitle"]?.toString() ?: base.threadParentTitle,
                    threadLMInfo = thread["lastmsginfo"]?.toString() ?: base.threadLMInfo,
                    threadLMTime = if (thread.containsKey("lmtime")) longOf(thread["lmtime"]) else base.threadLMTime,
                    threadParentMsgSenderId = thread["parentmsgsender"]?.toString() ?: base.threadParentMsgSenderId,
                    threadScore = thread["threadScore"]?.toString() ?: base.threadScore,
                    draft = draft,
                    draftTime = draftTime,
                )
                writeThread(connection, row)
                ids.add(chid)
            }
            ids
        }
        written.forEach(onWritten)
    }

    /**
     * Unlike the chat-list path, this reads messagecount and isThreadClosed (not isclosed) and
     * reports nothing back. It leaves the pinned state, last-message fields and draft untouched,
     * and an empty threadtitle keeps the stored title.
     */
    override fun insertOrUpdateThreadSyncMessageChats(threads: List<Hashtable<*, *>>) {
        if (threads.isEmpty()) return
        performBlocking(__db, false, true) { connection ->
            for (thread in threads) {
                val chid = thread["chid"]?.toString() ?: continue
                val parentMsgUid = thread["parentmsguid"]?.toString() ?: continue
                val parentChatId = thread["parentchatid"]?.toString() ?: continue
                val base = readThread(connection, chid) ?: newThread(chid, parentMsgUid, parentChatId)
                val row = base.copy(
                    msgUid = parentMsgUid,
                    parentChatId = parentChatId,
                    threadMessageCount = intOf(thread["messagecount"], base.threadMessageCount),
                    followersCount = intOf(thread["followerscount"], base.followersCount),
                    isFollowed = boolOf(thread["isfollower"], base.isFollowed),
                    threadTitle = thread["threadtitle"]?.toString()?.takeIf { it.isNotEmpty() } ?: base.threadTitle,
                    isThreadClosed = boolOf(thread["isThreadClosed"], base.isThreadClosed),
                )
                writeThread(connection, row)
            }
        }
    }

    /**
     * Writes the row exactly as given, without merging it with the stored one.
     */
    override fun insertThreadData(threadData: ThreadData) {
        performBlocking(__db, false, true) { connection -> writeThread(connection, threadData) }
    }

    /**
     * Runs read-only, outside a transaction; returns null when no row has this thread chat id.
     */
    override fun getThreadByTcId(tcId: String): ThreadData? =
        performBlocking(__db, true, false) { connection -> readThread(connection, tcId) }

    override suspend fun getThreadByTcIdInSus(tcId: String): ThreadData? =
        performSuspending(__db, true, false) { connection -> readThread(connection, tcId) }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * Fields not named here take ThreadData's constructor defaults.
         */
        fun newThread(chid: String, parentMsgUid: String, parentChatId: String) = ThreadData(
            threadChatId = chid,
            msgUid = parentMsgUid,
            parentChatId = parentChatId,
            threadTitle = null,
            threadLMInfo = null,
            threadParentMsgSenderId = null,
            threadParentTitle = null,
        )

        /**
         * Numbers are truncated, so 3.9 gives 3. Strings are parsed, so 12 gives 12 and x gives
         * the default.
         */
        private fun intOf(value: Any?, default: Int): Int = when (value) {
            null -> default
            is Number -> value.toInt()
            else -> value.toString().toIntOrNull() ?: default
        }

        /**
         * Unlike intOf and boolOf, there is no fallback: null or unparsable input gives 0.
         */
        private fun longOf(value: Any?): Long = when (value) {
            null -> 0L
            is Number -> value.toLong()
            else -> value.toString().toLongOrNull() ?: 0L
        }

        /**
         * Booleans pass through unchanged and nonzero numbers are true. A string is true only if
         * it equals true in any letter case or is exactly 1, so the string 2 is false.
         */
        private fun boolOf(value: Any?, default: Boolean): Boolean = when (value) {
            null -> default
            is Boolean -> value
            is Number -> value.toInt() != 0
            else -> value.toString().equals("true", true) || value.toString() == "1"
        }

        /**
         * Steps once, so at most the first matching row is read; the statement is closed even if
         * reading throws.
         */
        fun readThread(connection: SQLiteConnection, tcId: String): ThreadData? {
            val stmt = connection.prepare("SELECT * FROM thread_data WHERE thread_chat_id = ?")
            try {
                stmt.bindText(1, tcId)
                return if (stmt.step()) readRow(stmt) else null
            } finally {
                stmt.close()
            }
        }

        /**
         * Each helper looks up its column by name, so column order does not matter and a missing
         * column throws. Integer columns become booleans by a nonzero test, and a NULL id column
         * becomes an empty string.
         */
        fun readRow(stmt: SQLiteStatement): ThreadData {
            fun text(name: String): String? {
                val i = getColumnIndexOrThrow(stmt, name)
                return if (stmt.isNull(i)) null else stmt.getText(i)
            }
            fun long(name: String): Long = stmt.getLong(getColumnIndexOrThrow(stmt, name))
            return ThreadData(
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
        }

        /**
         * One adapter held in the companion object, shared by every call to writeThread.
         */
        private val insertAdapter = ThreadDataInsertAdapter()

        /** Full-row upsert keyed on thread_chat_id. */
        fun writeThread(connection: SQLiteConnection, t: ThreadData) {
            insertAdapter.insert(connection, t)
        }
    }
}
