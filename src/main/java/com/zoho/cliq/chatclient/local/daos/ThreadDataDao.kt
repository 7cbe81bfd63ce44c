package com.zoho.cliq.chatclient.local.daos

import com.zoho.cliq.chatclient.local.entities.ThreadData
import java.util.Hashtable

/**
 * Access to the thread_data table (one row per thread chat, keyed on thread_chat_id).
 */
interface ThreadDataDao {

    /**
     * Writes the thread rows of a chat-list (getchats) response. Each map carries chid,
     * parentmsguid, parentchatid, isfollower, followerscount, ispinned, isclosed, threadtitle,
     * parenttitle, lastmsginfo, lmtime, parentmsgsender and optionally draft, drafttime and
     * threadScore. An existing row keeps its unread state, message count, offline time and
     * followers-synced flag; a new row starts with zero counts. onWritten gets each chat id written.
     */
    fun insertOrUpdateThreadGetChats(threads: List<Hashtable<*, *>>, onWritten: (String) -> Unit)

    /**
     * Writes the thread rows found while syncing messages of a channel. Each map carries chid,
     * parentmsguid, parentchatid, messagecount, followerscount, isfollower, threadtitle and
     * isThreadClosed. Maps without chid, parentmsguid or parentchatid are skipped.
     */
    fun insertOrUpdateThreadSyncMessageChats(threads: List<Hashtable<*, *>>)

    fun insertThreadData(threadData: ThreadData)

    fun getThreadByTcId(tcId: String): ThreadData?

    suspend fun getThreadByTcIdInSus(tcId: String): ThreadData?

    /** Whether the thread's followers were fetched and stored; null when the thread is not stored. */
    fun isThreadFollowersSynced(tcId: String): Boolean? = getThreadByTcId(tcId)?.followersSynced
}
