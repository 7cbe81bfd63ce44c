package com.zoho.cliq.chatclient.database.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.api.entities.ChatHistoryEntity
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.local.provider.ContentValueExt
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.ArrayList
import java.util.Hashtable

@Dao
interface ChatHistoryDao {
    @RawQuery
    fun getChatHistories(query: SupportSQLiteQuery): List<CommonChatHistory>

    @Query("SELECT * FROM zohochathistory")
    suspend fun getChatHistories(): List<ChatHistoryEntity>

    @RawQuery
    suspend fun getChatHistoriesInSus(query: SupportSQLiteQuery): List<CommonChatHistory>

    @Query("delete from zohochathistory where CHATID in (:ids)")
    suspend fun deletePendingInvites(ids: List<String>)

    /**
     * Chats of CTYPE 8 and 99 are excluded.
     */
    @Query("Select distinct CHATID From zohochathistory where UNREADCOUNT = 0 and INS_SYNCED = 0 and not CTYPE IN (8,99)")
    suspend fun getAlreadyReadChatHistoryIdsInSus(): List<String>


    @Query("Select distinct CHATID From zohochathistory where UNREADCOUNT = 0 and INS_SYNCED = 0 and not CTYPE IN (8,99)")
    fun getAlreadyReadChatHistoryIds(): List<String>

    @RawQuery
    fun getUnReadChatHistoryCount(query: SupportSQLiteQuery): Int

    @RawQuery
    suspend fun getUnReadChatHistoryCountInSus(query: SupportSQLiteQuery): Int


    /**
     * Room reads a single String from the first column, so this yields CHATID, or null when no row
     * matches.
     */
    @Query("select zohochathistory.CHATID,zohochathistory.LMSGINFO  from zohochathistory where zohochathistory.CHATID = :chid")
    fun isChatAvailable(chid: String): String?


    @RawQuery(observedEntities = [ChatHistoryEntity::class])
    fun observeCommonChatHistories(query: SupportSQLiteQuery): LiveData<List<CommonChatHistory>>

    @RawQuery
    suspend fun insert(query: SupportSQLiteQuery): Long?

    @RawQuery
    suspend fun update(query: SupportSQLiteQuery): Long?

    @RawQuery
    suspend fun delete(query: SupportSQLiteQuery): Long?

    @RawQuery
    suspend fun updateChatHistory(query: SupportSQLiteQuery): Long?

    @Query("UPDATE zohochathistory SET STATUS = :cType WHERE CHATID = :chId")
    suspend fun updateChatHistory(
        chId: String?, cType: Int
    ): Int

    /**
     * With IGNORE, a conflicting row is left untouched and -1 is returned. The merge above relies
     * on that value to switch to an update.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertChatHistory(chatHistoryEntity: ChatHistoryEntity): Long

    @Query("UPDATE zohochathistory SET STATUS = :cType ,MUTED_TILL = :mute, ADDINFO = :addInfo  WHERE CHATID = :chId")
    suspend fun updateChatHistory(
        chId: String?, cType: Int, mute: Long?, addInfo: String?
    ): Int

    @Query("UPDATE zohochathistory SET STATUS = :cType ,MUTED_TILL = :mute, CONV_NAME = :title, STITLE = :sanitizedTitle,ADDINFO = :addInfo  WHERE CHATID = :chId")
    suspend fun updateChatHistory(
        chId: String?, cType: Int, mute: Long?, title: String?, sanitizedTitle: String?, addInfo: String?
    ): Int


    @Query("update zohochathistory SET LMODTIME = :lmTime, LMSGINFO= :lmsgInfo where CHATID = :chId")
    suspend fun updateChatHistory(chId: String?, lmTime: Long?, lmsgInfo: String?): Int


    @Query("INSERT INTO zohocontacttable (TITLE, STITLE, TUID) VALUES (:title, :sanitizedTitle, :id)")
    suspend fun insertContactInvite(
        title: String?,
        sanitizedTitle: String?,
        id: String?
    ): Long

    @Query("UPDATE zohocontacttable SET TITLE = :title,STITLE = :sanitizedTitle WHERE TUID = :id")
    suspend fun updateContactInvite(
        id: String?,
        title: String?,
        sanitizedTitle: String?
    ): Int

    // Updates the invite if it exists, otherwise inserts it
    suspend fun upsertContactInvite(id: String?, title: String?, sanitizedTitle: String?) {
        // Zero updated rows means no contact has this TUID. The update and the insert are two
        // separate statements.
        if (updateContactInvite(id, title, sanitizedTitle) < 1) {
            insertContactInvite(title, sanitizedTitle, id)
        }
    }

    /**
     * All inserts and updates for the list share one transaction.
     */
    @Transaction
    suspend fun insertOrUpdateChatHistoryChats(
        list: List<Hashtable<*, *>>,
        titleCallBack: (String) -> Unit
    ) {
        list.forEach { chat ->
            try {
                // An entry without a chid is skipped. A non-String value throws here and is caught
                // below.
                val chid = chat["chid"] as String? ?: return@forEach
                val cn = chat["cn"] as String?
                val stitle = cn?.takeIf { it.isNotEmpty() }?.removeNonAlphaNumAndExtraSpaces()
                    ?.lowercase()?.takeIf { it.equals(cn, true) }
                // This runs for every entry that has a chid, before the skip check, so it also
                // fires for entries skipped or failing later.
                titleCallBack(chid)
                val lminfo = chat["lminfo"] as String?
                val lmtime = ZCUtil.getString(chat["lmtime"])
                val ctime = ZCUtil.getLong(chat["ctime"])

                // Entries with a creation time whose last-message time is at or after it are
                // skipped. Only entries with no ctime, or with lmtime missing, zero or earlier
                // than ctime, reach the insert.
                if (ctime > 0L && ZCUtil.getLong(lmtime).let { it > 0L && it >= ctime }) return@forEach

                var muted_interval = ZCUtil.getString(chat["muted_interval"], null)
                // A muted interval of "-1" is stored as 0 rather than as a negative MUTED_TILL.
                if (muted_interval == "-1") {
                    muted_interval = "0"
                }
                val addinfo = chat["addinfo"] as String?
                val cr = chat["cr"] as String?

                val id = insertChatHistory(
                    ChatHistoryEntity(
                        0,
                        chid.toString(),
                        cn,
                        0,
                        lminfo,
                        lmTime = lmtime?.toLongOrNull(),
                        muteInterval = muted_interval?.toLongOrNull(),
                        cStatus = 8,
                        addInfo = addinfo,
                        creator = cr,
                        sanitizedName = stitle
                    )
                )
                // The chat already exists, so update the stored row instead
                if (id == -1L) {
                    // When the incoming title is null or empty, the stored CONV_NAME and STITLE
                    // are left as they are.
                    if (!cn.isNullOrEmpty()) updateChatHistory(
                        chId = chid.toString(),
                        cType = 8,
                        mute = muted_interval?.toLongOrNull(),
                        title = cn.toString(),
                        sanitizedTitle = stitle,
                        addInfo = addinfo
                    ) else
                        updateChatHistory(
                            chId = chid.toString(),
                            cType = 8,
                            mute = muted_interval?.toLongOrNull(),
                            addInfo = addinfo
                        )
                    // LMODTIME and LMSGINFO are overwritten only when both values are present.
                    if (lmtime != null && lminfo != null) updateChatHistory(
                        chid.toString(),
                        lmtime.toLongOrNull(),
                        lminfo
                    )
                }
            } catch (e: Exception) {
                // A failing entry is logged and the loop goes on. The exception is swallowed, so
                // the surrounding transaction still commits the other entries.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

    }

    @Query("update zohochathistory SET CLEARTIME = 0, UNREADTIME = 0, LMSGINFO = '' where CHATID in (:tcIds)")
    suspend fun clearUnreadCountAndOfflineTime(tcIds: List<String>)

    @Query("update zohochathistory set FTS_TAGS = null where CHATID = :chId")
    suspend fun updateUserRemoved(chId: String)

    @Query("SELECT * FROM zohochathistory WHERE CHATID = :chId")
    suspend fun getChatHistoryByChId(chId: String?): ChatHistoryEntity?

    @Query("SELECT * FROM zohochathistory WHERE CHATID = :chId")
    suspend fun getUnReadCount(chId: String?): ChatHistoryEntity?

    @Query("SELECT * FROM zohochathistory WHERE UNREADCOUNT > 0")
    suspend fun getUnreadChats(): List<ChatHistoryEntity>

    suspend fun insertChatHistory(contentValues: List<ContentValues>) {
        contentValues.forEach {
            // CONFLICT_REPLACE removes any conflicting row and writes a new one, so columns absent
            // from the values are not carried over.
            val query = ContentValueExt.getInsertQuery(
                "zohochathistory",
                null,
                it,
                SQLiteDatabase.CONFLICT_REPLACE
            )
            insert(query)
        }
    }

    suspend fun updateChatHistory(db: SupportSQLiteDatabase, contentValues: List<ContentValues>) {
        contentValues.forEach {
            // CHATID is taken out of the caller's ContentValues so the key is used only in the
            // WHERE clause, not in SET.
            val args = it.getAsString("CHATID")
            it.remove("CHATID")
            db.update(
                "zohochathistory",
                SQLiteDatabase.CONFLICT_NONE,
                it,
                "CHATID = ?",
                arrayOf(args)
            )
        }
    }

    @Query("SELECT LMSGINFO FROM zohochathistory WHERE CHATID = :chId")
    fun getChatsLMsgInfo(chId: String): String?

    @Query("UPDATE zohochathistory SET OFF_TIME=0, LASTMSGTIME=msgtime ,USERNAME = null,LMSGINFO = '' WHERE CHATID in (:chIds)")
    suspend fun setOfflineTimeFromUnreadTime(chIds: List<String>)

    @Query("UPDATE zohochathistory SET MESSAGEMODSYNCED = 0 WHERE CHATID = :chatId")
    fun clearMSGModified(chatId: String?)

    @Query("SELECT CSERVER FROM zohochathistory WHERE CHATID = :chId")
    fun getTranscriptSyncVersion(chId: String): String?

    @Query("UPDATE zohochathistory SET CSERVER=:transcriptSyncVersion WHERE CHATID = :chId")
    fun updateTranscriptSyncVersion(chId: String, transcriptSyncVersion: String?)

    @Query("select UNREADREACTIONUIDS from zohochathistory where CHATID = :chId")
    fun getUnreadReactionMsgUids(chId: String): String?

    @Query("update zohochathistory set UNREADREACTIONUIDS = :unreadReactionMsgUids where CHATID = :chId")
    fun updateUnreadReactionMsgUids(chId: String, unreadReactionMsgUids: String?)


    @Query("select CTYPE from zohochathistory where CHATID = :chId")
    fun getChatType(chId: String): Int?


    @Query("SELECT CONV_NAME,LMSGINFO FROM zohochathistory WHERE CHATID = :chId")
    fun getTitleAndActParticipants(chId: String): ChatHistoryEntity?

    @Query("SELECT CONV_NAME, CTYPE,UNREADCOUNT FROM zohochathistory WHERE CHATID = :chId")
    fun getTitleByChid(chId: String): ChatHistoryEntity?

    @Query(
        "UPDATE zohochathistory " +
                "SET ACTIVE_PARTICIPANTS = ACTIVE_PARTICIPANTS + :count " +
                "WHERE CHATID = :chId " +
                "AND ACTIVE_PARTICIPANTS IS NOT NULL"
    )
    /**
     * Rows whose count is NULL are left unchanged rather than becoming NULL + count.
     */
    fun incrementParticipantsCount(
        chId: String,
        count: Int
    )

    /**
     * The guard keeps the count from dropping below zero. NULL counts are also untouched.
     */
    @Query(
        "UPDATE zohochathistory " +
                "SET ACTIVE_PARTICIPANTS = ACTIVE_PARTICIPANTS - 1 " +
                "WHERE CHATID = :chId " +
                "AND ACTIVE_PARTICIPANTS > 0"
    )
    fun decrementParticipantsCount(chId: String)

    @Query("update zohochathistory set LMSGINFO = null where CHATID = :chid")
    fun clearLmInfoFromHistory(chid: String?)

    @Query("Update zohochathistory set UNREADREACTIONUIDS = '' where CHATID = :chid")
    suspend fun clearUnreadReactionsIdsOfChat(chid: String)

    @Query("update zohochathistory set UNREADREACTIONUIDS = '' where CHATID = :chid")
    suspend fun clearUnreadReactionsIdsOfChatInSus(chid: String)


    @Query("select *, zohochathistory.CTYPE from zohochathistory where CHATID in (:chIds)")
    fun getChatsLMTime(chIds: List<String>): List<ChatHistoryEntity>

    /**
     * A NULL MUTED_TILL fails the comparison, so such chats are never returned.
     */
    @Transaction
    @Query("select CHATID from zohochathistory where CHATID in (:chidList) And MUTED_TILL < :serverTime")
    fun getNonMutedChatsFromListOfChatIds(
        chidList: ArrayList<String>,
        serverTime: Long
    ): List<String>

    @Transaction
    @Query("select PRIVATE_CHAT_JID from zohochathistory where CHATID in (:chidList)")
    fun getChatsFromListOfChatIds(chidList: List<String>): List<String>

    /**
     * Only rows with a null or empty draft have their draft time reset.
     */
    @Query("UPDATE zohochathistory SET DRAFTMODTIME = 0 where DRAFT IS NULL or DRAFT = ''")
    suspend fun updateDraftTime()

    /**
     * Applies to every row, so all chats need a fresh history sync afterwards.
     */
    @Query("UPDATE zohochathistory SET INSSYNCTIME = null, TYPINGTIME = null, INS_SYNCED=0")
    suspend fun invalidateHistorySyncAndTypingStatus()


    /**
     * Returns null when no row matches this chat with CTYPE 98.
     */
    @Query("SELECT CSERVER FROM zohochathistory WHERE CHATID = :chId And CTYPE = 98")
    suspend fun isPrivate(chId: String?): Boolean?


}
