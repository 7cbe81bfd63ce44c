/*
 * Queries and maintains the messagesync table, whose rows describe a time range of a chat's
 * messages through _id, CHID, STARTTIME, ENDTIME and a SYNC flag. Reads mostly go through
 * CursorUtility with bound arguments, and many are limited to one row. Updates and deletes go
 * through the content resolver on the MessageSync content URI. getMessageChunks reads through the
 * Room DAO instead and wraps each row in a MessageChunk.
 */
package com.zoho.cliq.chatclient.local.queries

import android.content.ContentValues
import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.MessageChunk

import kotlin.jvm.JvmStatic

object MessageSyncQueries {

    /**
     * chId is inlined with its quotes doubled rather than bound, and LIMIT 1 returns at most one
     * row for the chat.
     */
    fun getMessageSyncByChatId(cliqUser: CliqUser?, chId: String) : Cursor
    {
        return CursorUtility.executeRawQuery(
            cliqUser,
            "SELECT * FROM messagesync where CHID = '${chId.replace("'", "''")}' LIMIT 1")

    }

    /**
     * clearList is spliced in as raw SQL, so it must be a ready list of quoted chat ids; only rows
     * with SYNC=1 are returned.
     */
    fun getSyncedMessageByChIds(cliqUser: CliqUser?, clearList : String) :Cursor{
        return CursorUtility.executeRawQuery(cliqUser, "select * from messagesync where CHID in ($clearList) and SYNC=1")
    }

    /**
     * Finds the first chunk whose range contains time, inclusive at both ends, and returns only
     * its _id. For example, time 150 matches a row with STARTTIME 100 and ENDTIME 200.
     */
    fun getPkIdByChIdAndTime(cliqUser: CliqUser?, chId: String, time: String) : Cursor {
        return CursorUtility.executeQuery(cliqUser,"messagesync", arrayOf("_id"),
            "CHID =? AND STARTTIME <=? AND ENDTIME >= ?",
            arrayOf(chId, ""+time, ""+time), null, null,null, "1")
    }



    /**
     * Same range test as getPkIdByChIdAndTime, but returns every column of the first matching
     * chunk.
     */
    fun getMsgSyncByChIdAndTime(cliqUser: CliqUser?, chId: String,time: String) : Cursor {
        return CursorUtility.executeQuery(cliqUser, "messagesync", null,
            "CHID =? AND STARTTIME <=? AND ENDTIME >= ?",
            arrayOf(chId, ""+time, ""+time), null, null,null, "1")
    }

    /**
     * Returns the first row of the chat that is flagged SYNC=1.
     */
    fun getVisibleChunkId(cliqUser: CliqUser?, chId: String) : Cursor{
        return  CursorUtility.executeQuery(cliqUser,"messagesync", null,
            "CHID =? AND SYNC =? ", arrayOf(chId, "1"),
            null, null, null, "1")
    }

    /**
     * Has no limit, so the cursor holds the STARTTIME of every synced chunk in the chat.
     */
    fun getSyncChunkStartTime(cliqUser: CliqUser?, chId: String) : Cursor?{
        return  CursorUtility.executeQuery(cliqUser, "messagesync",
            arrayOf("STARTTIME"),
            "CHID =? AND SYNC =? ", arrayOf(chId, "1"),
            null, null, null, null)
    }

    fun getMessageChunk(cliqUser: CliqUser?,pkId: String) : Cursor
    {
        return CursorUtility.executeQuery(cliqUser, "messagesync", null, "_id=?",
            arrayOf(pkId),
            null, null, null, "1")
    }

    /**
     * Loads the rows for pkIds through Room and maps each one to a MessageChunk, keeping the order
     * the DAO returns them in.
     */
    @JvmStatic
    fun getMessageChunks(cliqUser: CliqUser?, pkIds: List<String>): List<MessageChunk>{
        if (cliqUser != null) {
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled()
        }
        val messageSyncs = SqlToRoomDatabase.getDatabase(CliqSdk.appContext,cliqUser).roomMessageSyncDao().getMessageSyncs(pkIds)

        val messageChunks = mutableListOf<MessageChunk>()
        for (msgSync in messageSyncs) {
            messageChunks.add(MessageChunk(msgSync))
        }
        return messageChunks
    }

    /**
     * Returns the first synced chunk of the chat, the same selection that getVisibleChunkId uses.
     */
    fun getSyncTime(cliqUser: CliqUser?, chId: String) : Cursor
    {
        return CursorUtility.executeQuery(cliqUser,"messagesync", null,
            "CHID =? AND SYNC=?",
            arrayOf(chId,"1"), null, null,null, "1")
    }

    /**
     * Returns all synced chunks of the chat instead of just the first.
     */
    fun getSyncedMessageByChId(cliqUser: CliqUser?,chId: String) : Cursor
    {
        return CursorUtility.executeQuery(cliqUser,"messagesync", null,
            "CHID =? AND SYNC =? ", arrayOf(chId, "1"), null, null, null, null)
    }

    fun getMessageByPkId(cliqUser: CliqUser?,pkId : String) : Cursor
    {
        return CursorUtility.executeQuery(cliqUser,"messagesync", null,
            "_id =? ",
            arrayOf(pkId), null, null,null, "1")

    }

    /**
     * Ignores SYNC, so the first chunk of the chat is returned whether or not it is synced.
     */
    fun getMessageSyncByChId(cliqUser: CliqUser?,chId: String) : Cursor
    {
        return CursorUtility.executeQuery(cliqUser,"messagesync", null,
            "CHID =? ",
            arrayOf(chId), null, null,null, "1")

    }

    /**
     * Returns only ENDTIME from the first synced chunk of the chat.
     */
    fun getEndTimeByChIdAndSynced(cliqUser : CliqUser?, chId: String) : Cursor {
        return CursorUtility.executeQuery(
            cliqUser,
            "messagesync",
            arrayOf("ENDTIME"),
            "CHID=? and SYNC=1",
            arrayOf(chId),
            null, null, null, "1"
        )
    }



    fun updateMsgSyncByPKId(cliqUser: CliqUser?,cv: ContentValues, pkId : String){
        CursorUtility.update(cliqUser, CliqSdk.appContext.contentResolver,ZohoChatContract.MessageSync.CONTENT_URI,
            cv, "_id =? ", arrayOf(pkId))
    }

    /**
     * Deletes every chunk for the chat, synced or not.
     */
    fun deleteMsgSyncByChId(cliqUser: CliqUser?,id: String){

        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageSync.CONTENT_URI, "CHID=?", arrayOf(id))
    }

    /**
     * The argument has no wildcard, so NOT LIKE works as an inequality: every chunk of the chat is
     * deleted except the one whose _id matches nonRemovableChunkId.
     */
    fun deleteMsgSyncByChIdNotContainingPkId(cliqUser: CliqUser?,chId: String, nonRemovableChunkId: String){
        val whereClause = "CHID=? and _id NOT LIKE ?"
        val whereargs = arrayOf(chId, "${nonRemovableChunkId}")
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageSync.CONTENT_URI,
            whereClause,whereargs
        )
    }

    /**
     * Returns true only when the resolver reports at least one deleted row.
     */
    fun removeChunk(cliqUser: CliqUser?,pkId: String) : Boolean {
        return CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,
            ZohoChatContract.MessageSync.CONTENT_URI, "_id =? ",
            arrayOf(pkId)) > 0

    }

    /**
     * A null selection deletes every messagesync row, across all chats.
     */
    fun nukeTable(cliqUser: CliqUser?){
        CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver,ZohoChatContract.MessageSync.CONTENT_URI, null, null)
    }



}
