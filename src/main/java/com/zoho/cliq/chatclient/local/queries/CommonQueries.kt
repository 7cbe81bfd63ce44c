/*
 * Holds SQL helpers for the per-user local chat store: counting a group's members, wiping every
 * local table, building multi-column CASE updates, building search expressions and trimming old
 * chat history. The CASE helpers share two caller-owned Hashtables keyed by setter column.
 * constructCaseTable is called once for each row and column pair, and appends WHEN/THEN text and
 * the matching placeholder values. Then constructSetCaseEndCondition is called once per column to
 * turn each entry into a SET clause, copying that column's values in the same order.
 * clearPastRecordsInDB works on a background IO coroutine and touches the history, reactions and
 * message-sync tables together.
 */
package com.zoho.cliq.chatclient.local.queries

import android.database.Cursor
import android.content.ContentValues
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.AppExecutors
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object CommonQueries {

     /**
      * Returns a cursor with one row holding the row count for the group, which the caller must
      * close. Single quotes in gId are doubled so the id stays inside the SQL literal, so O'Brien
      * becomes O''Brien.
      */
     fun getMemberCount(cliqUser: CliqUser, gId: String): Cursor {
        val query = "select count(1) from zohochatgmembers where GID='${gId.replace("'", "''")}'"
        return CursorUtility.executeRawQuery(cliqUser, query)
    }


    /**
     * Each table is cleared in its own try block, so a failure on one table is logged and the
     * remaining deletes still run. A null selection deletes every row of the table.
     */
    fun nukeAllTables(currentUser: CliqUser) {
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Contact.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            // Pin chat and category entries live in the Room database from SqlToRoomDatabase, not
            // behind the content provider URIs used by the other deletes.
            val dao = SqlToRoomDatabase.getDatabase(CliqSdk.appContext,currentUser).pinDao()
            dao.nukePinChatEntries()
            dao.nukePinCategoryEntries()
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.History.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.SearchHistory.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ContactInvite.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.SearchKeys.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.PushNotification.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.PinnedHistory.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ProjectsChat.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Channel.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.PhoneContact.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.GeoFencingColumns.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Mentions.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Stars.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ORGGroupList.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ORGGROUPMEMBER.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ChannelMembers.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ChatSearch.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Command.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageSync.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.BOT.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.NearByLoc.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageAction.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.RECENTCHATSSYNC.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.AVLOG.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.DEPT.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageVersion.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Reminders.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ReminderAssignees.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageReactions.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.USERINFODATA.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.GuestChatMembers.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CursorUtility.delete(currentUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ChatMembers.CONTENT_URI, null, null)
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Pending pin work is cancelled only after the pin tables are emptied.
        PinDataHelper.cancelAllJobs()

        try {
            // Room's clearAllTables refuses to run on the main thread, so it is posted to the disk
            // IO executor. It runs asynchronously, so nukeAllTables returns before it finishes,
            // and exceptions thrown inside the runnable are not caught by this try. If
            // getInstance() returns null, nothing is cleared.
            AppExecutors.getInstance()?.diskIO()?.execute {
                CliqDataBase.getDatabase(CliqSdk.appContext, currentUser).clearAllTables()
            }
        }catch (e : Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Collects the WHEN/THEN clauses per setter column, keyed by the column name,
     * so that several columns can be updated by a single CASE based UPDATE query.
     * */
    @JvmStatic
    fun constructCaseTable(caseTable: Hashtable<String, StringBuilder>, whenColum : String,whenValue : Any,thenColumn : String,thenValue : Any?,placeHolderTable: Hashtable<String, ArrayList<Any>>){
        // For example, calls for ID 5 to NAME 'a' and then ID 7 to NAME null leave
        // caseTable["NAME"] as " WHEN ID = ? THEN ? WHEN ID = ? THEN NULL" and
        // placeHolderTable["NAME"] as [5, 'a', 7].
        val whenThenCondition = constructWhenThenCondition(whenColum,whenValue,thenValue,thenColumn, placeHolderTable)
        // The first call for a column creates its builder, and later calls append to it, so
        // clauses keep the order of the calls.
        if(!caseTable.containsKey(thenColumn)){
            val stringBuilder = StringBuilder().append(whenThenCondition)
            caseTable[thenColumn] = stringBuilder
        }else{
            val stringBuilder = caseTable[thenColumn]
            stringBuilder?.append(whenThenCondition)
        }
    }

    /**
     * Column names are spliced into the text as is, and only the values go through ? placeholders.
     * The existing list for thenColumn is reused, so values pile up in call order and line up with
     * the order of the ? marks in that column's case text.
     */
    @JvmStatic
    fun constructWhenThenCondition(whenColum : String,whenValue : Any,thenValue : Any?,thenColumn : String,placeHolderTable: Hashtable<String, ArrayList<Any>>) : String{
        var caseString: String
        val placeHolderValues = if(placeHolderTable.containsKey(thenColumn)) placeHolderTable[thenColumn]!! else ArrayList<Any>()
        if(thenValue != null){
            caseString = " WHEN $whenColum = ? THEN ?"
            placeHolderValues.add(whenValue)
            placeHolderValues.add(thenValue)
        }else{
            // A null thenValue is written as a literal NULL, so only whenValue is added and the
            // value count still matches the single placeholder.
            caseString = " WHEN $whenColum = ? THEN NULL"
            placeHolderValues.add(whenValue)
        }
        placeHolderTable[thenColumn] = placeHolderValues
        return caseString
    }

    /**
     * Builds the "column = CASE ... ELSE column END" setter for the collected case string
     * and appends the column's placeholder values in order.
     * */
    @JvmStatic
    fun constructSetCaseEndCondition(columnName : String,caseString : String,prefixComma : Boolean,placeHolderValues : ArrayList<Any>,placeHolderTable: Hashtable<String, ArrayList<Any>>) : String{
        // An empty case string yields an empty setter and adds no values, so the argument list
        // stays aligned with the placeholders that are actually emitted.
        if(caseString.isEmpty()) return ""
        // The caller passes false for the first setter and true for the rest to join them with
        // commas. For example, "NAME = CASE WHEN ID = ? THEN ? ELSE NAME END" leaves rows that
        // match no WHEN unchanged. Because values are appended as each setter is built, the final
        // argument order follows the setter order.
        return if(prefixComma){
            placeHolderTable[columnName]?.let{
                placeHolderValues.addAll(it)
            }
            ", $columnName = CASE $caseString ELSE $columnName END"
        }else {
            placeHolderTable[columnName]?.let{
                placeHolderValues.addAll(it)
            }
            " $columnName = CASE $caseString ELSE $columnName END"
        }
    }

    /**
     * SQL expression of the column with common punctuation replaced by spaces, trimmed.
     */
    fun getSpecialCharactersReplacedColumnValue(columnName : String) : String{
        // Nests 24 REPLACE calls, one for each listed character, and each turns that character
        // into a space. TRIM then strips only leading and trailing spaces. For example, "a.b!"
        // becomes "a b". Characters that are not listed, such as @ or #, pass through unchanged,
        // and '\\' in the Kotlin string is a single backslash in SQL.
        return "TRIM(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(" +
                "REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(" +
                "$columnName, '!', ' '), '$', ' '), '%', ' '), '^', ' '), '&', ' '), '*', ' '), '(', ' '), " +
                "')', ' '), '-', ' '), '_', ' '), '=', ' '), '+', ' '), '[', ' '), ']', ' '), " +
                "'{', ' '), '}', ' '), '\\', ' '), ';', ' '), ':', ' '), ',', ' '), '.', ' '), '/', ' '), " +
                "'?', ' '), '~', ' '))"
    }

    /**
     * LIKE condition matching the space separated words of the search key in order, case insensitive.
     */
    fun getSplitWordSearchQuery(searchKey : String,columnName : String) : String{
        // Single quotes are doubled before splitting on single spaces, and each word is wrapped in
        // % and joined by a space. For example, "john o'neil" gives LIKE '%john% %o''neil%', which
        // needs the words in that order with a space between them. Consecutive spaces in the key
        // produce empty %% pieces, and columnName is inserted unescaped.
        return "$columnName IS NOT NULL AND $columnName LIKE '${searchKey.replace("'", "''").split(" ").joinToString(" ") { "%$it%"} }' COLLATE NOCASE"
    }

    /**
     * Database clean up: deletes the chat messages of each chat that are older than its 101st most recent message.
     * */
    fun clearPastRecordsInDB(cliqUser: CliqUser){
        // Launches on the SDK's global scope with the IO dispatcher, so the call returns at once
        // and the work is not tied to any caller's lifecycle.
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            var cursor : Cursor? = null
            var messageSyncCursor : Cursor? = null
            try {
                val queriesMap = HashMap<String,HashMap<String,Any?>>() //K - chatid,V - Map of serverime & msguid
                val listCHID = ArrayList<String>()
                // For each chat, LIMIT 100,1 skips the 100 newest rows by STIME and picks the
                // 101st, giving its time and MSGUID as the cut-off. Chats with 100 or fewer
                // messages get NULL and are dropped by the WHERE on the alias. For example, a chat
                // with 150 messages keeps its 101 newest, plus any others that share the cut-off
                // STIME.
                cursor = CursorUtility.executeRawQuery(cliqUser, "SELECT a.CHATID ,(SELECT b.STIME FROM zohochathistorymessage b WHERE b.CHATID = a.CHATID ORDER BY STIME DESC " +
                        " LIMIT 100,1) as INDEXEDTIME,(SELECT b.MSGUID FROM zohochathistorymessage b WHERE b.CHATID = a.CHATID ORDER BY STIME DESC " +
                        " LIMIT 100,1) as MSGUID FROM zohochathistorymessage a WHERE INDEXEDTIME IS NOT NULL GROUP BY a.CHATID")
                // The columns are read by position: 0 is the chat id, 1 is the cut-off STIME and 2
                // is its MSGUID.
                while (cursor.moveToNext()) {
                    val msguid = cursor.getString(2) //get Msguid
                    val serverime = cursor.getLong(1) //get servertime
                    val chatid = cursor.getString(0) //get chatid
                    listCHID.add(chatid)
                    val attributes = HashMap<String,Any?>() //Store Present Chat Servertime And Msguid
                    attributes["servertime"] = serverime
                    attributes["msguid"] = msguid
                    queriesMap[chatid] = attributes
                }
                // When no chat exceeds 100 messages, all deletion is skipped, but the vacuum and
                // timestamp below still run.
                if(listCHID.isNotEmpty()){
                    val postToCloudQueries = StringBuilder("PastRecords cleared " + queriesMap.size)
                    // Chat ids are wrapped in single quotes and comma-joined for use as a SQL
                    // list, without doubling any quotes inside the ids.
                    messageSyncCursor = MessageSyncQueries.getSyncedMessageByChIds(cliqUser, listCHID.joinToString(",") { "'$it'" })
                    // The first pass removes chats from queriesMap, so this shallow copy keeps the
                    // cut-off available for every message-sync row. This matters when a chat has
                    // several sync rows.
                    val allChatsMap = HashMap(queriesMap)
                    while (messageSyncCursor.moveToNext()) {
                        val pkid = messageSyncCursor.getInt(0).toLong()
                        val starttime = messageSyncCursor.getLong(messageSyncCursor.getColumnIndexOrThrow("STARTTIME"))
                        val chid = messageSyncCursor.getString(messageSyncCursor.getColumnIndexOrThrow("CHID"))
                        val messageSyncValues = ContentValues()
                        val cMap = allChatsMap[chid]!!
                        val cTime = ZCUtil.getLong(cMap["servertime"],-1)
                        val cMsguid = ZCUtil.getString(cMap["msguid"])
                        // Only sync ranges starting before the cut-off are touched. Their start
                        // moves up to the cut-off with HASTOP set to 1, and then older reactions,
                        // older messages and unsynced ranges ending before the cut-off are
                        // deleted. Removing the chat from queriesMap keeps the second pass from
                        // handling it again.
                        if(cTime > starttime){
                            messageSyncValues.put("STARTTIME",cTime)
                            messageSyncValues.put("HASTOP",1)
                            MessageSyncQueries.updateMsgSyncByPKId(cliqUser,messageSyncValues, pkid.toString())
                            // The cut-off MSGUID is concatenated unquoted into the selection, so
                            // the comparison uses it as a raw SQL literal, while the chat id goes
                            // through a bound argument.
                            CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageReactions.CONTENT_URI, "CHATID=? AND MSGUID<" + cMsguid, arrayOf(chid))
                            CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, "CHATID=? AND STIME<$cTime", arrayOf(chid)) //Clean the Chat message histry table.
                            CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageSync.CONTENT_URI, "CHID=? AND SYNC=0 AND ENDTIME<$cTime", arrayOf(chid))
                            queriesMap.remove(chid)
                        }
                    }
                    // What remains are the chats with no sync row starting before their cut-off.
                    // They get the same three deletes, and their deleted counts are added to the
                    // report text. Only this branch sends the report.
                    if(queriesMap.isNotEmpty()) {
                        val slit = queriesMap.entries.iterator()
                        while (slit.hasNext()) {
                            val mapData = slit.next()
                            val chid = mapData.key
                            // This lookup returns the same map as mapData.value, because
                            // queriesMap is not changed during the iteration.
                            val cMap = queriesMap[chid]!!
                            val cTime = ZCUtil.getLong(cMap["servertime"],-1)
                            val cMsguid = ZCUtil.getString(cMap["msguid"])
                            val deletedReactions = CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageReactions.CONTENT_URI, "CHATID=? AND MSGUID<" + cMsguid, arrayOf(chid))
                            val deletedMessages = CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, "CHATID=? AND STIME<$cTime", arrayOf(chid)) //Clean the Chat message histry table.
                            val deletedSync = CursorUtility.delete(cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.MessageSync.CONTENT_URI, "CHID=? AND SYNC=0 AND ENDTIME<$cTime", arrayOf(chid))
                            // The report header counts every chat found, but per-chat details
                            // appear only for chats handled in this second pass.
                            postToCloudQueries.append(" chid: ").append(chid).append(" reactions ").append(deletedReactions).
                            append(" messages ").append(deletedMessages).append(" sync ").append(deletedSync)
                        }
                        // The report is encoded by HttpDataWraper.getString into a string and
                        // handed to AcknowledgementUtil together with the user's WMS id.
                        val infomap: Hashtable<String, Any> = Hashtable()
                        infomap["type"] = "clearpastrecords"
                        infomap["msg"] = postToCloudQueries.toString()
                        infomap["zuid"] = ZCUtil.getWmsID(cliqUser)
                        val urlString = HttpDataWraper.getString(infomap)
                        val acknowledgementUtil = AcknowledgementUtil(cliqUser, urlString)
                        acknowledgementUtil.start()
                        queriesMap.clear()
                    }
                }
                // The vacuum runs after any deletes to reclaim the space freed in the database
                // file.
                CursorUtility.vacuumDb(cliqUser) //clear empty spaces
                // The "clearchatmsgdb" time is saved only when every step above succeeded. Any
                // exception skips it, including a null preferences object hitting !!.
                val prefs = CommonUtil.getMySharedPreference(cliqUser.zuid)!!.edit()
                prefs.putLong("clearchatmsgdb", System.currentTimeMillis())
                prefs.apply()
            }catch (e : Exception){
                // Failures are reported as non-fatal and logged, not rethrown, so the coroutine
                // ends quietly and any deletes already done stay in place.
                CliqSdk.setNonFatalException(e)
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }finally {
                try {
                    // Closing happens in finally so the cursors are released even when a delete or
                    // update fails.
                    cursor?.close()
                    messageSyncCursor?.close()
                }catch (e : Exception){
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }
}
