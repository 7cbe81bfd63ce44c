package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryConditions
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.EntityChatUtil
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil
import com.zoho.messenger.api.BaseChatAPI

/**
 * Queries on the chat list table, zohochathistory. The chat list rows are read with
 * [projectionColumns] over [joinQuery]: the chat's own columns (alias a), then its thread's parent
 * title, its channel (b), bot (c), count of failed messages (d), the other user of a one-to-one
 * chat (e: contacts, f: presence). The column order matches the thread rows ChatHistoryFetcher
 * unions with them.
 */
object ChatHistoryQueries {

    private val chatColumns = listOf(
        "_id", "CHATID", "TITLE", "TYPE", "LMSGINFO", "CSTATUS", "LMTIME", "UNREAD", "ACTIVEPARTICIPANTS",
        "ACTPARTSENDERID", "PARTICIPANTSCOUNT", "SYNC", "ISPRIVATE", "ISTYPING", "DRAFT", "DRAFTTIME",
        "MUTEINTERVAL", "CTYPE", "LSENDER", "TYPINGSTIME", "DELETED", "CLEARED", "USTATUS", "PINNED",
        "UNREADTIME", "ADDINFO", "IS_CUSTOM_GROUP", "LMSGMETA", "MSGMODIFIED", "SCROLLTIME", "ISGUESTCHAT",
        "LRMSGUID", "OFFLINETIME", "CREATOR", "UNREADREACTIONMSGUID", "UNREADMSGUID", "SANITIZED_NAME",
        "TRANSCRIPT_SYNC_VERSION", "CHAT_SCORE"
    )

    private val contactColumns = listOf(
        "ZUID", "SCODE", "STYPE", "DNAME", "FULL_NAME", "FIRST_NAME", "LAST_NAME", "FIRST_NAME_FROM_WMS",
        "LAST_NAME_FROM_WMS", "DISPLAY_NAME_FROM_WMS", "NICK_NAME"
    )

    private val presenceColumns = listOf(
        "up_ZUID", "up_ZOID", "up_SCODE", "up_STYPE", "up_SMSG", "up_LAST_SEEN_TIME", "up_MODIFIED_TIME"
    )

    val projectionColumns: String = chatColumns.joinToString(",") { "a.$it AS $it" } +
        ",th.thread_parent_title AS threadparenttitle,b.OPEN AS OPEN,b.SCIDCOUNT AS SCIDCOUNT," +
        "b.PHOTOID AS channelphotoid,b.TYPE AS channeltype,b.SCIDLIST AS SCIDLIST,c.PHOTOID AS botphotoid," +
        "c.STORE_APP_ID AS botstoreappid,c.TYPE AS bottype,d.failurecount AS failurecount," +
        contactColumns.joinToString(",") { "e.$it AS zohocontacts_v2_$it" } + "," +
        presenceColumns.joinToString(",") { "f.$it AS $it" }

    val joinQuery: String = " a" +
        " LEFT JOIN thread_data th ON a.CHATID=th.thread_chat_id" +
        " LEFT JOIN zohochannel b ON a.CHATID=b.CHATID" +
        " LEFT JOIN bot c ON a.CHATID=c.CHID" +
        " LEFT JOIN (SELECT CHATID, COUNT(STATUS) AS failurecount FROM zohochathistorymessage WHERE STATUS = 25 GROUP BY CHATID) d ON a.CHATID=d.CHATID" +
        " LEFT JOIN zohocontacts_v2 e ON a.ACTPARTSENDERID=e.ZUID" +
        " LEFT JOIN user_presence_v2 f ON a.ACTPARTSENDERID=f.up_ZUID"

    /** With [addThread], each chat row also carries its followed threads' unread count and latest time. */
    @JvmStatic
    fun getAddThreadColumnSelection(addThread: Boolean): String =
        if (addThread) ",t.threadunreadcount AS threadunreadcount,t.threadbasedlmtime AS threadbasedlmtime" else ""

    @JvmStatic
    fun getAddThreadJoinQuery(addThread: Boolean): String =
        if (addThread) " LEFT JOIN (SELECT parent_chat_id, SUM(thread_unread_message_count) AS threadunreadcount," +
            " MAX(thread_lm_time) AS threadbasedlmtime FROM thread_data WHERE is_followed = 1 GROUP BY parent_chat_id) t" +
            " ON a.CHATID=t.parent_chat_id" else ""

    /** Orders by the later of a chat's own last message and its threads' (when joined). */
    @JvmStatic
    fun getThreadBasedLmTimeOrderBy(threadBased: Boolean): String =
        if (threadBased) "MAX(IFNULL(a.LMTIME,0),IFNULL(t.threadbasedlmtime,0)) DESC" else "LMTIME DESC"

    /** Keeps a chat whose threads had a message since the user's least sync time. */
    @JvmStatic
    fun getThreadLeastSyncTimeWhereCondition(addThread: Boolean, cliqUser: CliqUser): String =
        if (addThread) "OR IFNULL(t.threadbasedlmtime,0)>=" + ZCUtil.getLeastChatSyncTime(cliqUser) else ""

    /** Leaves deleted chats out of the chat list. */
    @JvmStatic
    fun getChatHistoryCondition(): String = " AND IFNULL(a.DELETED,0)=0"

    private fun unreadQuery(cliqUser: CliqUser, addThread: Boolean, mutedCondition: String): String {
        val leastSyncTime = ZCUtil.getLeastChatSyncTime(cliqUser)
        return "select * from (select $projectionColumns ${getAddThreadColumnSelection(addThread)} from zohochathistory$joinQuery" +
            "${getAddThreadJoinQuery(addThread)} where a.SYNC>=-1 $mutedCondition${ChatHistoryConditions.getUnreadCondition(true)}" +
            " and (IFNULL(a.LMTIME,0)>=$leastSyncTime ${getThreadLeastSyncTimeWhereCondition(addThread, cliqUser)}" +
            " OR a.DRAFTTIME>='$leastSyncTime' OR a.TYPE=7) and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}" +
            "${getChatHistoryCondition()} order by DRAFTTIME DESC,${getThreadBasedLmTimeOrderBy(addThread)})"
    }

    /** Unread chats that are not muted. */
    @JvmStatic
    fun getUnMutedQuery(cliqUser: CliqUser, addThread: Boolean): String =
        unreadQuery(cliqUser, addThread, ChatHistoryConditions.getExcludeMutedCondition(cliqUser))

    /** Unread chats that are muted. */
    @JvmStatic
    fun getMutedQuery(cliqUser: CliqUser, addThread: Boolean): String =
        unreadQuery(cliqUser, addThread, ChatHistoryConditions.getOnlyMutedCondition(cliqUser))

    @JvmStatic
    fun getChatHistoryByChId(cliqUser: CliqUser, chId: String): Cursor =
        CursorUtility.executeQuery(cliqUser, "zohochathistory", null, "CHATID=?", arrayOf(chId), null, null, null, null)

    @JvmStatic
    fun getSyncChIdLmTimeByChId(cliqUser: CliqUser, chId: String): Cursor =
        CursorUtility.executeQuery(
            cliqUser, "zohochathistory", arrayOf("SYNC", "CHATID", "LMTIME", "DRAFTTIME"), "CHATID=?", arrayOf(chId),
            null, null, null, null
        )

    @JvmStatic
    fun getActiveParticipantsAndDeleted(cliqUser: CliqUser, chId: String): Cursor =
        CursorUtility.executeQuery(
            cliqUser, "zohochathistory", arrayOf("ACTIVEPARTICIPANTS", "DELETED"), "CHATID=?", arrayOf(chId),
            null, null, null, null
        )

    /** The chat's active participants (a column of their ids). */
    @JvmStatic
    fun getParticipantIdsByChatId(cliqUser: CliqUser, chId: String): Cursor =
        CursorUtility.executeQuery(
            cliqUser, "zohochathistory", arrayOf("ACTIVEPARTICIPANTS"), "CHATID=?", arrayOf(chId),
            null, null, null, null
        )

    /** The chat's title, or null when the chat is not stored. */
    @JvmStatic
    fun getTitle(cliqUser: CliqUser, chId: String?): String? {
        if (chId == null) return null
        getChatHistoryByChId(cliqUser, chId).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow("TITLE")) else null
        }
    }

    /** One-to-one chats among [chatIds], keyed by the other user's id. */
    @JvmStatic
    fun getOneToOneChatIds(cliqUser: CliqUser, chatIds: List<String>): Map<String, String> {
        val result = HashMap<String, String>()
        CursorUtility.executeQuery(
            cliqUser, "zohochathistory", arrayOf("ACTPARTSENDERID", "CHATID"),
            "CHATID IN (${chatIds.joinToString(",") { "?" }})", chatIds.toTypedArray(), null, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val userId = cursor.getString(0)
                if (!userId.isNullOrEmpty()) result[userId] = cursor.getString(1)
            }
        }
        return result
    }

    /** Entity chats among [chatIds] that have an entity id, mapped chat id to entity id. */
    @JvmStatic
    fun getEntityIds(cliqUser: CliqUser, chatIds: List<String>): Map<String, String> =
        chatIds.mapNotNull { chatId -> EntityChatUtil.fetchEntityIdFromChatId(cliqUser, chatId)?.let { chatId to it } }.toMap()

    /**
     * Group chats whose title matches [search], for the contact picker's "Group chats" section: chats of type CHAT with
     * more than two participants or made as a custom group (a one-to-one chat has two and is none).
     */
    @JvmStatic
    fun refreshHistoryQuery(cliqUser: CliqUser, search: String?): Cursor? =
        CursorUtility.executeQuery(
            cliqUser, "zohochathistory",
            arrayOf("CHATID", "TITLE", "CTYPE", "ACTIVEPARTICIPANTS", "PARTICIPANTSCOUNT", "LMSGINFO", "DELETED", "LMTIME"),
            "SYNC>=-1 AND IFNULL(DELETED,0)=0 AND TITLE LIKE ? AND CTYPE=? AND (PARTICIPANTSCOUNT>? OR IS_CUSTOM_GROUP=?)",
            arrayOf("%" + (search ?: "") + "%", BaseChatAPI.handlerType.CHAT.numericType.toString(), "2", "1"),
            null, null, "LMTIME DESC", null
        )

    @JvmStatic
    fun updateHistoryByChId(cliqUser: CliqUser, values: ContentValues, chId: String?): Int =
        CursorUtility.update(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values,
            "CHATID=?", arrayOf(chId)
        )

    /** Applies [values] to every stored chat. */
    @JvmStatic
    fun updateHistory(cliqUser: CliqUser, values: ContentValues): Int =
        CursorUtility.update(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values, null, null
        )

    @JvmStatic
    fun deleteHistoryByChId(cliqUser: CliqUser, chId: String?): Int =
        CursorUtility.delete(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI,
            "CHATID=?", arrayOf(chId)
        )

    /** Drops chats whose last message is older than [minTime]. */
    @JvmStatic
    fun deleteHistory(cliqUser: CliqUser, minTime: Long): Int =
        CursorUtility.delete(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI,
            "IFNULL(LMTIME,0)<?", arrayOf(minTime.toString())
        )

    /** Drops the pending-invite chat stored for [email] (such a chat keeps the email as its ADDINFO). */
    @JvmStatic
    fun deletePendingInviteByEmail(cliqUser: CliqUser, email: String?): Int =
        CursorUtility.delete(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI,
            "ADDINFO=?", arrayOf(email)
        )

    /** Clears every chat's draft. */
    @JvmStatic
    fun clearDraft(cliqUser: CliqUser) {
        val values = ContentValues()
        values.putNull("DRAFT")
        values.put("DRAFTTIME", 0)
        updateHistory(cliqUser, values)
    }

    /**
     * Clears the draft of every chat not in [keptChatIds], a quoted, comma-separated id list such as
     * 'a','b'.
     */
    @JvmStatic
    fun clearDraft(cliqUser: CliqUser, keptChatIds: String) {
        val ids = keptChatIds.split(",").map { it.trim().removeSurrounding("'") }
        val values = ContentValues()
        values.putNull("DRAFT")
        values.put("DRAFTTIME", 0)
        CursorUtility.update(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values,
            "CHATID NOT IN (${ids.joinToString(",") { "?" }})", ids.toTypedArray()
        )
    }
}
