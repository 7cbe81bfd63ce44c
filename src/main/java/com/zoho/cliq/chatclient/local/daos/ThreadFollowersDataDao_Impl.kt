/*
 * Implements the thread follower DAO over thread_followers_data with hand-written SQL on Room's
 * connection API. Each method gets a connection through performSuspending, performBlocking or
 * createFlow, prepares one statement, binds its arguments by 1-based index and closes the
 * statement in a finally block. Writes replace a conflicting row. Reads either collect one text
 * column or map whole rows through readRow. The two delete methods count the rows they removed by
 * running SELECT changes() on the same connection right after their DELETE, so the count belongs
 * to that statement.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ThreadFollowersData
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Followers are stored in thread_followers_data, one row per (threadChatId, zuid); the follower id
 * of the DAO's queries is the zuid column.
 */
@Suppress("ktlint:standard:backing-property-naming", "RemoveRedundantQualifierName")
class ThreadFollowersDataDao_Impl(
    private val __db: RoomDatabase,
) : ThreadFollowersDataDao {

    override suspend fun insertThreadFollowersData(threadFollowersData: ThreadFollowersData) {
        performSuspending(__db, false, true) { connection ->
            val stmt = connection.prepare(
                "INSERT OR REPLACE INTO `thread_followers_data` (`threadChatId`,`zuid`,`uName`,`dName`,`email`,`zoid`,`photoId`) VALUES (?,?,?,?,?,?,?)"
            )
            try {
                // Binds NULL for a null field and text otherwise. Under INSERT OR REPLACE a
                // conflicting row is replaced whole, so a field left null here becomes NULL in the
                // stored row and does not keep its old value.
                fun text(i: Int, v: String?) = if (v == null) stmt.bindNull(i) else stmt.bindText(i, v)
                text(1, threadFollowersData.tcId)
                text(2, threadFollowersData.zuid)
                text(3, threadFollowersData.uName)
                text(4, threadFollowersData.dName)
                text(5, threadFollowersData.email)
                text(6, threadFollowersData.zoid)
                text(7, threadFollowersData.photoId)
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }

    /**
     * DISTINCT lists each zuid once even if several rows share it. A thread with no followers
     * gives an empty list.
     */
    override fun getThreadFollowerIds(threadChatId: String): List<String> =
        performBlocking(__db, true, false) { connection ->
            val stmt = connection.prepare("SELECT DISTINCT zuid FROM thread_followers_data WHERE threadChatId = ?")
            try {
                stmt.bindText(1, threadChatId)
                val ids = ArrayList<String>()
                while (stmt.step()) ids.add(stmt.getText(0))
                ids
            } finally {
                stmt.close()
            }
        }

    /**
     * The flow re-runs the query each time thread_followers_data changes and emits a fresh list
     * ordered by zuid.
     */
    override fun getThreadFollowersFlow(tcId: String): Flow<List<ThreadFollowersData>> =
        createFlow(__db, false, arrayOf("thread_followers_data")) { connection ->
            val stmt = connection.prepare("SELECT * FROM thread_followers_data WHERE threadChatId = ? ORDER BY zuid")
            try {
                stmt.bindText(1, tcId)
                val rows = ArrayList<ThreadFollowersData>()
                while (stmt.step()) rows.add(readRow(stmt))
                rows
            } finally {
                stmt.close()
            }
        }

    override fun deleteThreadFollowers(threadChatID: String, zuidList: List<String>): Int {
        // An empty list returns 0 without opening a connection or running any SQL.
        if (zuidList.isEmpty()) return 0
        return performBlocking(__db, false, true) { connection ->
            val marks = zuidList.joinToString(",") { "?" }
            val stmt = connection.prepare("DELETE FROM thread_followers_data WHERE threadChatId = ? AND zuid IN ($marks)")
            try {
                stmt.bindText(1, threadChatID)
                zuidList.forEachIndexed { i, zuid -> stmt.bindText(i + 2, zuid) }
                stmt.step()
                // changes() reports the rows touched by this connection's last statement, so it
                // has to run here, straight after the DELETE's step() and before any other
                // statement.
                changes(connection)
            } finally {
                stmt.close()
            }
        }
    }

    override fun getUnfollowedMembers(threadChatID: String, zuidList: List<String>): List<String> =
        performBlocking(__db, true, false) { connection ->
            val notIn = if (zuidList.isEmpty()) "" else " AND zuid NOT IN (" + zuidList.joinToString(",") { "?" } + ")"
            val stmt = connection.prepare("SELECT zuid FROM thread_followers_data WHERE threadChatId = ?$notIn")
            try {
                stmt.bindText(1, threadChatID)
                zuidList.forEachIndexed { i, zuid -> stmt.bindText(i + 2, zuid) }
                val ids = ArrayList<String>()
                while (stmt.step()) ids.add(stmt.getText(0))
                ids
            } finally {
                stmt.close()
            }
        }

    override fun deleteThreadFollowers(tcId: String): Int =
        performBlocking(__db, false, true) { connection ->
            val stmt = connection.prepare("DELETE FROM thread_followers_data WHERE threadChatId = ?")
            try {
                stmt.bindText(1, tcId)
                stmt.step()
                changes(connection)
            } finally {
                stmt.close()
            }
        }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()

        /**
         * Reads SQLite's changes() for the connection and narrows it to Int; it returns 0 when the
         * query yields no row.
         */
        private fun changes(connection: SQLiteConnection): Int {
            val stmt = connection.prepare("SELECT changes()")
            try {
                return if (stmt.step()) stmt.getLong(0).toInt() else 0
            } finally {
                stmt.close()
            }
        }

        private fun readRow(stmt: SQLiteStatement): ThreadFollowersData {
            // Looks each column up by name, so a column missing from the result reads as null,
            // just like a NULL value. Column names are fetched and searched again for every field
            // of every row.
            fun text(name: String): String? {
                val i = stmt.getColumnNames().indexOf(name)
                return if (i == -1 || stmt.isNull(i)) null else stmt.getText(i)
            }
            // threadChatId and zuid fall back to an empty string instead of null; the other fields
            // stay nullable.
            return ThreadFollowersData(
                tcId = text("threadChatId") ?: "",
                zuid = text("zuid") ?: "",
                uName = text("uName"),
                dName = text("dName"),
                email = text("email"),
                zoid = text("zoid"),
                photoId = text("photoId"),
            )
        }
    }
}
