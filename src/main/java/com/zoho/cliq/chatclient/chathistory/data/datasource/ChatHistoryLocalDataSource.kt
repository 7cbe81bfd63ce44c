/*
 * Reads a user's chat list from the local SQLite store and turns list refreshes and searches into
 * cursors. refreshHistoryQuery and getChatForQuery build raw SQL over zohochathistory, left-joined
 * to zohocontacts_v2 for contact names. Both pass their result to mergeChatAndThreadChatCursor,
 * which copies the rows into a 14-column MatrixCursor and interleaves thread search results by
 * last-message time, so the source cursor can be closed afterwards. The suspend methods move work
 * onto Dispatchers.IO and hand it to top-level helpers, to entity mappers, or to
 * ChatHistorySearchWorker, which receives this instance so it can call back into it.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import android.database.Cursor
import android.database.DatabaseUtils
import android.database.MatrixCursor
import android.text.TextUtils
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import com.zoho.cliq.chatclient.chats.SearchType
import com.zoho.cliq.chatclient.chats.data.datasources.local.entities.ThreadWithChannelDataEntity
import com.zoho.cliq.chatclient.chats.handlers.ChatMessageCursorMapper
import com.zoho.cliq.chatclient.chathistory.data.datasource.getAllThreadsForSearch as fetchAllThreadsForSearch
import com.zoho.cliq.chatclient.chathistory.data.datasource.sortWithThread as sortThreadsWithChats
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.database.dao.ChatHistoryDao
import com.zoho.cliq.chatclient.database.dao.ChatHistoryMessageDao
import com.zoho.cliq.chatclient.ktx.getIntOrDefault
import com.zoho.cliq.chatclient.ktx.getStringOrDefault
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.PinDataHelper
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil
import com.zoho.messenger.api.BaseChatAPI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own: every method resolves the database from the CliqUser it is given, so
 * one injected instance can serve several users.
 */
class ChatHistoryLocalDataSource @Inject constructor() {

    /**
     * Looks up the database through the app context on each call; both DAO getters below go
     * through here.
     */
    fun getDatabase(cliqUser: CliqUser): SqlToRoomDatabase {
        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
    }

    fun getChatHistoryDao(cliqUser: CliqUser): ChatHistoryDao {
        return getDatabase(cliqUser).roomChatHistoryDao()
    }

    fun getChatHistoryMsgDao(cliqUser: CliqUser): ChatHistoryMessageDao {
        return getDatabase(cliqUser).roomChatHistoryMessageDao()
    }

    /**
     * Builds and runs the chat-list query and returns a merged chat-and-thread cursor, or null if
     * anything throws. Without search text it returns the five rows with the newest LMTIME. With
     * search text it first matches the ChatSearch index, and if that finds nothing it falls back
     * to matching titles and contact names in a ranked order. A limit of 0 becomes 5, '#' input
     * raises it to 10, and -1 drops the SQL LIMIT.
     */
    fun refreshHistoryQuery(
        cliqUser: CliqUser,
        columnNames: List<String>?,
        extraSelection: String?,
        extraSelectionArgs: String?,
        whereList: String?,
        limit: Int,
        includeBot: Boolean,
        includeChannel: Boolean,
        includeOneToOneChat: Boolean,
        restrictCustomChat: Boolean,
        showGroupsIfDMDisabled: Boolean,
        shouldShowPinnedChats: Boolean,
        chatsInPinFolder: java.util.ArrayList<String>?
    ): Cursor? {
        // Owned and closed here in finally, after the merge has copied its rows, so callers
        // receive the MatrixCursor and never this cursor.
        var doneFromAutoSearch: Cursor? = null
        var newlimit = limit
        try {
            val columns = ArrayList<String>()
            if (columnNames != null && columnNames.isNotEmpty()) {
                columns.addAll(columnNames)
            }
            else {
                columns.add("*")
            }
            // Appended after the caller's columns; the name filters and rankings below read
            // zohocontacts_v2_DNAME and zohocontacts_v2_FULL_NAME from the result, and these rely
            // on this contact selection.
            columns.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())

            val columnsSql = columns.joinToString(", ")

            // Sets the participant threshold. With one-to-one chats excluded it is 2, so
            // PARTICIPANTSCOUNT>2 keeps only chats with three or more participants; with them
            // included, any chat with at least one participant passes.
            val type = if (includeOneToOneChat) {
                "0"
            } else {
                "2"
            }
            var channelSelectionQry = ""
            // When both bots and channels are wanted, only the participant threshold applies.
            // Otherwise channels and thread chats are dropped, bots are dropped unless includeBot,
            // and plain CHAT rows survive only with IS_CUSTOM_GROUP=1, so includeChannel has
            // effect only together with includeBot.
            if(includeBot&&includeChannel){
                channelSelectionQry = "(PARTICIPANTSCOUNT>" + type + ")"
            }else {
                channelSelectionQry = "((CTYPE!=" + BaseChatAPI.handlerType.CHANNEL.numericType + " AND CTYPE!=" + BaseChatAPI.handlerType.THREADCHAT.numericType + (if (!includeBot) " and CTYPE!=" + BaseChatAPI.handlerType.BOT.numericType else "") + ")" + " and " + "(CTYPE!=" + BaseChatAPI.handlerType.CHAT.numericType + " or IS_CUSTOM_GROUP=1))"
            }
            val customGroupCheck: String =
                if (restrictCustomChat) " AND (CTYPE != " + BaseChatAPI.handlerType.CUSTOMCHAT.numericType + ")" else ""
            // Thread chats are excluded from every SQL query in this method; they are added by
            // mergeChatAndThreadChatCursor from a separate thread search.
            val threadCheck: String = " AND (CTYPE != " + BaseChatAPI.handlerType.THREADCHAT.numericType + ")"

            // Contacts are joined only for non-custom CHAT rows that pass the same participant
            // threshold, matched on ACTPARTSENDERID. All other rows get null contact columns,
            // which is why the name filters test IS NOT NULL.
            val join: String = "LEFT OUTER JOIN zohocontacts_v2 ON zohocontacts_v2.ZUID=zohochathistory.ACTPARTSENDERID AND zohochathistory.CTYPE=" + BaseChatAPI.handlerType.CHAT.numericType +
                    " AND zohochathistory.IS_CUSTOM_GROUP=0 AND zohochathistory.PARTICIPANTSCOUNT>" + type

            // With no search text the limit argument is ignored and LIMIT 5 is used. whereList is
            // pasted as raw SQL after the permission clause, so it must carry its own leading
            // connector such as AND.
            if (extraSelectionArgs == null || extraSelectionArgs.isEmpty()) {
                doneFromAutoSearch = CursorUtility.executeRawQuery(
                    cliqUser,
                    "SELECT " + columnsSql + " FROM zohochathistory " + join + " WHERE " + channelSelectionQry + " " + threadCheck + " " + customGroupCheck +
                            " and " + ModulePermissionUtil.getChatPermissionQuery(cliqUser, null, showGroupsIfDMDisabled) + " " + whereList + " ORDER BY LMTIME DESC LIMIT 5"
                )
            } else {
                // 0 means "use the default of 5"; -1 means unlimited and is checked before each
                // query is run.
                if (newlimit == 0) {
                    newlimit = 5
                }
                //increase limit when extraSelection starts with '#'
                //this will help to get correct order of selection
                if (extraSelection != null && extraSelection.startsWith("#")) {
                    newlimit = 10
                }

                // First pass: chat IDs whose ChatSearch STR matches the search text exactly as
                // given, ignoring case, among chat-type entries only. No % wildcards are added
                // here, so partial matching depends on any wildcards already present in
                // extraSelectionArgs.
                var selectionqry = "CHATID IN " + "(" + "SELECT CHATID FROM ChatSearch"
                val where = "STR LIKE " + DatabaseUtils.sqlEscapeString(extraSelectionArgs) + " COLLATE NOCASE AND STYPE=" + ZohoChatContract.SearchType.CHAT.ordinal
                selectionqry += " WHERE " + where
                selectionqry += ")"
                selectionqry += " AND $channelSelectionQry $threadCheck $customGroupCheck"
                // whereList follows the permission clause with no space in between, so here it
                // must start with its own leading space as well as its connector.
                selectionqry =
                    selectionqry + " AND " + ModulePermissionUtil.getChatPermissionQuery(
                        cliqUser,
                        null,
                        showGroupsIfDMDisabled
                    ) + whereList
                // -1 runs without a LIMIT clause; any other value, including the 5 or 10 set
                // above, caps the row count.
                if (newlimit == -1)
                    doneFromAutoSearch =
                        CursorUtility.executeRawQuery(cliqUser, "SELECT " + columnsSql + " FROM zohochathistory " + join + " WHERE " + selectionqry)
                else
                    doneFromAutoSearch =
                        CursorUtility.executeRawQuery(
                            cliqUser,
                            "SELECT " + columnsSql + " FROM zohochathistory " + join + " WHERE " + selectionqry + " limit " + newlimit
                        )
                val searchKey: String = ChatServiceUtil.removeExtraSpace(extraSelectionArgs)
                // Keeps only ASCII letters and digits. Example: "dev - ops (1)" becomes "devops1",
                // which query1 compares against TITLE with spaces, hyphens and parentheses
                // removed, so a title "Dev-Ops (1)" ("DevOps1") matches.
                val titleSearchKey = searchKey.replace("[^a-zA-Z0-9]".toRegex(), "")
                // Contact name matching uses the unmodified search text as a contains pattern,
                // without the space clean-up or character stripping applied to titles.
                val selectionArgsForDName = "%$extraSelectionArgs%"
                val query1 =  "REPLACE(REPLACE(REPLACE(REPLACE(TITLE,' ',''),'-',''),'(',''),')','') LIKE "+ DatabaseUtils.sqlEscapeString("%$titleSearchKey%")+" COLLATE NOCASE"
                val query2 =  "(zohocontacts_v2_DNAME IS NOT NULL AND zohocontacts_v2_DNAME LIKE " + DatabaseUtils.sqlEscapeString(selectionArgsForDName) + ")"
                val query3 =  "(zohocontacts_v2_FULL_NAME IS NOT NULL AND zohocontacts_v2_FULL_NAME LIKE " + DatabaseUtils.sqlEscapeString(selectionArgsForDName) + ")"
                val andQry = "(" +
                        query1+" OR "+
                        query2+" OR "+query3+")"

                // The fallback runs only when the ChatSearch pass found no rows; that empty cursor
                // is closed before the variable is reassigned.
                if (doneFromAutoSearch!!.count == 0) {
                    doneFromAutoSearch?.close()

                    // Ranking uses the unmodified text as a prefix: a stripped TITLE starting with
                    // it ranks 0, a contact DNAME 2, a FULL_NAME 3, and any other match 4, with
                    // ties broken by newest LMTIME. Example for "ops": the title "Ops sync" ranks
                    // 0, while a chat matched only through a contact name containing "ops" in the
                    // middle ranks 4.
                    val prefixSearchKey = DatabaseUtils.sqlEscapeString("$extraSelectionArgs%")
                    val query  = "ORDER BY CASE " +
                    "WHEN " + "REPLACE(REPLACE(REPLACE(REPLACE(TITLE,' ',''),'-',''),'(',''),')','')"+ " LIKE " + prefixSearchKey + " COLLATE NOCASE " +
                    "THEN 0 " +
                    " " +
                    "WHEN " + "zohocontacts_v2_DNAME" + " IS NOT NULL AND " + "zohocontacts_v2_DNAME" + " LIKE " + prefixSearchKey + " " +
                    "THEN 2 " +
                    " " +
                    "WHEN " + "zohocontacts_v2_FULL_NAME" + " IS NOT NULL AND " + "zohocontacts_v2_FULL_NAME" + " LIKE " + prefixSearchKey + " " +
                    "THEN 3 " +
                    " ELSE 4 END" +
                    ", LMTIME DESC "

                    // Only the unlimited fallback removes pinned chats, and only when
                    // shouldShowPinnedChats is false.
                    if (newlimit == -1) {
                        // Stays an empty list when pinned chats are shown, so the NOT IN condition
                        // excludes nothing.
                        var filteredList = "()"
                        if (!shouldShowPinnedChats) {
                            val pinnedChatIds = java.util.ArrayList<String>()
                            pinnedChatIds.addAll(PinDataHelper.getDefaultCategoryPins(cliqUser))
                            chatsInPinFolder?.let { pinnedChatIds.addAll(it) }
                            // Joins default-category pins and pin-folder chats into a quoted list,
                            // e.g. ("a","b") for chat IDs a and b.
                            filteredList = "(\"" + TextUtils.join("\",\"", pinnedChatIds) + "\")"
                        }
                        doneFromAutoSearch = CursorUtility.executeRawQuery(cliqUser, "SELECT " + columnsSql + " FROM zohochathistory " + join + " WHERE " + andQry+" AND TYPE!=1 AND TYPE!=5 AND TYPE!=6 and " + channelSelectionQry + threadCheck + customGroupCheck +
                            " and " + ModulePermissionUtil.getChatPermissionQuery(cliqUser, null, showGroupsIfDMDisabled) + whereList + " and CHATID NOT IN " + filteredList + " " + query)
                    }
                    else
                        doneFromAutoSearch = CursorUtility.executeRawQuery(cliqUser, "SELECT " + columnsSql + " FROM zohochathistory " + join + " WHERE "+andQry+" AND TYPE!=1 AND TYPE!=5 AND TYPE!=6 AND " + channelSelectionQry + threadCheck + customGroupCheck + " and " + ModulePermissionUtil.getChatPermissionQuery(cliqUser, null, showGroupsIfDMDisabled) + whereList + " " + query + " LIMIT " + newlimit)

                }
            }

            // Forwards newlimit rather than limit, so the thread search uses the same adjusted 5,
            // 10 or -1 value when search text is present.
            return mergeChatAndThreadChatCursor(cliqUser, doneFromAutoSearch!!, extraSelectionArgs, newlimit, chatsInPinFolder?:ArrayList(), shouldShowPinnedChats, null)
        } catch (e: Exception) {
            // Reports the failure and returns null; the finally block still closes whatever cursor
            // was open.
            CliqSdk.setNonFatalException(e);
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(e, LogPurposes.CHAT_HISTORY_DATA_SOURCE, LogPurposes.REFRESH));
            Log.e("ZohoCliq", Log.getStackTraceString(e));
            return null
        } finally {
            doneFromAutoSearch?.close()
        }
    }

    /**
     * Runs the top-level thread search on Dispatchers.IO and returns its pair unchanged.
     */
    suspend fun getAllThreadsForSearch(
        cliqUser: CliqUser,
        search: String?,
        includeChatIds: List<String>?,
        limit: Int
    ): Pair<List<ThreadWithChannelDataEntity>, Map<String, String>> {
        return withContext(Dispatchers.IO) {
            fetchAllThreadsForSearch(
                cliqUser,
                search,
                includeChatIds,
                limit
            )
        }
    }

    /**
     * Moves to Dispatchers.IO, builds a ChatHistorySearchWorker with every filter and this data
     * source, and invokes it with the IO coroutine scope; the returned pair comes entirely from
     * the worker. ignoreDms, ignoreChannels and ignoreThreads default to true, while ignoreBots
     * must be passed.
     */
    suspend fun getChatHistoryForSearch(
        cliqUser: CliqUser,
        search: String?,
        ignoreDms: Boolean = true,
        ignoreChannels: Boolean = true,
        ignoreBots: Boolean,
        ignoreThreads: Boolean = true,
        chatIdsToBeAlsoIncluded: List<String>,
        chatIdsToBeIgnored: List<String>,
        filterByChatIds: List<String>,
        limit: Int
    ): Pair<List<ChatHistorySearchEntity>, Map<String, String>> {
        return withContext(Dispatchers.IO) {
            // The arguments are passed in an order that differs from this method's parameters.
            // Keep the call in sync with ChatHistorySearchWorker's constructor.
            ChatHistorySearchWorker(
                search,
                ignoreDms,
                cliqUser,
                ignoreChannels,
                ignoreBots,
                chatIdsToBeAlsoIncluded,
                this@ChatHistoryLocalDataSource,
                limit,
                chatIdsToBeIgnored,
                filterByChatIds,
                ignoreThreads
            )(this)
        }
    }

    /**
     * IO-dispatched wrapper around the top-level sortWithThread helper; it passes both lists
     * through and returns that helper's list.
     */
    private suspend fun sortWithThread(
        threadList: List<ChatHistorySearchEntity>,
        finalResult: ArrayList<ChatHistorySearchEntity>
    ): ArrayList<ChatHistorySearchEntity> {
        return withContext(Dispatchers.IO) {
            sortThreadsWithChats(threadList, finalResult)
        }
    }

    internal fun getTitleNameQueryWithTeamChannelColumnHandling(title: String, forContentSearch: Boolean, forceFalse: Boolean): String {
        if(forceFalse) return title

        val divider = if(forContentSearch) ": @" else " "
        return  "CASE WHEN zohochannel.SCNAME IS NOT NULL AND zohochannel.SCNAME !='' AND zohochannel.TYPE=" + ChannelTypes.TEAM_CHANNEL.channelType+" AND SCIDCOUNT=1" +
        " THEN " + title + " || '" + divider + "'" + " || zohochannel.SCNAME  ELSE " + title + " END"
    }

    /**
     * Converts through getChatHistorySearchEntityFromCursor on Dispatchers.IO; this method does
     * not move the cursor, so the caller positions it first.
     */
    internal suspend fun getChatHistorySearchEntitiesFromCursor(
        cliqUser: CliqUser,
        cursor: Cursor,
    ): ChatHistorySearchEntity {
        return withContext(Dispatchers.IO) {
            getChatHistorySearchEntityFromCursor(cursor, cliqUser)
        }
    }

    /**
     * Converts a thread result on Dispatchers.IO; cliqUser is not forwarded to the converter.
     */
    internal suspend fun getChatHistorySearchFromThreadEntity(
        cliqUser: CliqUser,
        threadEntity: ThreadWithChannelDataEntity,
    ): ChatHistorySearchEntity {
        return withContext(Dispatchers.IO) {
            getChatHistorySearchEntityFromThreadEntity(threadEntity)
        }
    }


    /**
     * Merges chat rows with thread search results into one newest-first MatrixCursor by a two-way
     * merge on last-message time, then appends any threads left over. The result is only in time
     * order if both inputs are already sorted newest-first. limit, extraSelectionArgs and the pin
     * arguments go only to the thread search; the chat cursor is read as is and is not closed
     * here.
     */
    fun mergeChatAndThreadChatCursor(
        cliqUser: CliqUser,
        cursor: Cursor,
        extraSelectionArgs: String?,
        limit: Int,
        chatListInPinFolder: ArrayList<String>?,
        shouldShowPinnedChats: Boolean,
        pinFolderID: String?
    ): Cursor {

        // currentThreadIndex points at the next unmerged thread, and threadLastMessageTime holds
        // its lmtime, or 0 once consumed. ftype and channelType carry their last values from row
        // to row and start at -1.
        var currentThreadIndex = 0;
        var threadLastMessageTime :Long = 0L;
        var ftype = -1;
        var channelType = -1;

        // This order is the contract for every addRow below, index 0 CHATID through 13
        // channel_type; each row array must keep the same length and positions.
        val columns: Array<String> = arrayOf(
            "CHATID",
            "TITLE",
            "CTYPE",
            "ACTPARTSENDERID",
            "PARTICIPANTSCOUNT",
            "LMSGINFO",
            "DELETED",
            "LMTIME",
            "IS_CUSTOM_GROUP",
            "gstype",
            "parenttitle",
            "isthreadclosed",
            "ADDINFO",
            "channel_type"
        )

        val matrixCursor = MatrixCursor(columns)

        // Each thread is a map keyed by lowercase names plus ADDINFO; the casts below throw if a
        // value has another type, and the per-row catch handles that.
        val allThread = ChatMessageCursorMapper.getAllThreadsForSearch(
            cliqUser,
            extraSelectionArgs,
            limit,
            chatListInPinFolder ?: ArrayList(),
            shouldShowPinnedChats,
            pinFolderID
        )

        // Example: chats with LMTIME 100 and 50, threads with 120, 80 and 30. 120>100 emits the
        // thread and steps back; 80<100 emits chat 100; 80>50 emits the thread; 30<50 emits chat
        // 50; the trailing loop then appends thread 30.
        while (cursor.moveToNext()) {
            try {
                // Reads the next thread's time only while threads remain. Once the last thread is
                // consumed the value stays 0, as it does when there are no threads, so every later
                // chat row takes the else branch.
                if (currentThreadIndex < allThread.size) {
                    threadLastMessageTime = allThread[currentThreadIndex].get("lmtime") as Long
                }

                val lastMessageTime =
                    cursor.getLong(cursor.getColumnIndexOrThrow("LMTIME"))

                // Strictly greater: when a thread and a chat row have the same time, the chat row
                // goes first.
                if (threadLastMessageTime > lastMessageTime && currentThreadIndex < allThread.size) {
                    val threadValues = arrayOfNulls<Any>(14)

                    threadValues[0] =
                        allThread[currentThreadIndex].get("chatid") as String?
                    threadValues[1] = allThread[currentThreadIndex].get("title") as String?
                    val parentTitle = allThread[currentThreadIndex].get("parenttitle") as String?
                    threadValues[2] = allThread[currentThreadIndex].get("ctype") as Int
                    threadValues[3] =
                        allThread[currentThreadIndex].get("actpartsenderid") as String? //actPartSenderId
                    threadValues[4] =
                        allThread[currentThreadIndex].get("partcount") as Int //sncount
                    threadValues[5] =
                        allThread[currentThreadIndex].get("lmsginfo") as String? //lmsgInfo
                    threadValues[6] = allThread[currentThreadIndex].get("deleted") as Int //deleted
                    // Thread rows carry their own lmtime, so the output order follows the merge
                    // order.
                    threadValues[7] = threadLastMessageTime //lmtime

                    // Thread rows always get IS_CUSTOM_GROUP 1 and the CHAT search type, whatever
                    // their source values.
                    threadValues[8] = 1 //isCustomGroup

                    threadValues[9] = SearchType.CHAT.ordinal //gsType
                    threadValues[10] = parentTitle
                    threadValues[11] = allThread[currentThreadIndex].get("isclosed") as Boolean
                    threadValues[12] = allThread[currentThreadIndex].get("ADDINFO") as String?
                    channelType = ZCUtil.getInteger(allThread[currentThreadIndex].get("channel_type"),-1)
                    threadValues[13] = channelType
                    matrixCursor.addRow(threadValues)
                    currentThreadIndex++
                    threadLastMessageTime = 0L
                    // step back so the same chat row is compared with the next thread
                    cursor.moveToPrevious()
                } else {
                    val threadValues = arrayOfNulls<Any>(14)

                    // gstype is read only if the query selected it. getChatForQuery adds it as a
                    // constant; in refreshHistoryQuery it is present only if the selected columns
                    // include it, and otherwise ftype keeps its previous value.
                    if (cursor.getColumnIndex("gstype") != -1) {
                        ftype = cursor.getInt(cursor.getColumnIndex("gstype"))
                    }

                    threadValues[0] = cursor.getStringOrDefault("CHATID",
                        null
                    )
                    threadValues[1] = cursor.getStringOrDefault("TITLE",
                        null
                    )
                    threadValues[2] = cursor.getIntOrDefault("CTYPE", BaseChatAPI.handlerType.CHAT.numericType)
                    threadValues[3] = cursor.getStringOrDefault("ACTPARTSENDERID",
                        null
                    )
                    threadValues[4] = cursor.getIntOrDefault("PARTICIPANTSCOUNT",
                        0
                    )
                    threadValues[5] = cursor.getStringOrDefault("LMSGINFO", null)
                    threadValues[6] = cursor.getIntOrDefault("DELETED", 0)
                    // Reuses the LMTIME already read for the comparison instead of reading the
                    // column again.
                    threadValues[7] = lastMessageTime
                    threadValues[8] = cursor.getIntOrDefault("IS_CUSTOM_GROUP", 0)
                    threadValues[9] = ftype
                    // Chat rows have no parent title and are never marked as closed threads.
                    threadValues[10] = null
                    threadValues[11] = false
                    threadValues[12] = cursor.getStringOrDefault("ADDINFO", null)
                    // Chat rows take whatever channelType the last thread row set, or -1 if no
                    // thread row has been emitted yet.
                    threadValues[13] = channelType
                    matrixCursor.addRow(threadValues)
                }
            } catch (e: Exception) {
                // A row that throws is logged and reported, and the while loop goes on with the
                // next cursor row.
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(e, LogPurposes.CHAT_SERVICE_UTIL, LogPurposes.PART_2));
                CliqSdk.setNonFatalException(e);
            }
        }

        // add all remaining threads from search result
        for (j in currentThreadIndex until allThread.size) {
            try {
                // Threads not yet emitted are all older than or equal to the last chat row
                // compared, or there were no chat rows, so they go after the chats in list order.
                val chatId: String? = allThread[j].get("chatid") as String?

                val title: String? = allThread[j].get("title") as String?
                val pTitle: String? = allThread[j].get("parenttitle") as String?

                val ctype: Int = allThread[j].get("ctype") as Int
                val actPartSenderId: String? = allThread[j].get("actpartsenderid") as String?
                val sncount: Int = allThread[j].get("partcount") as Int
                val lmsgInfo: String? = allThread[j].get("lmsginfo") as String?
                val deleted: Int = allThread[j].get("deleted") as Int

                val lmtime: Long = allThread[j].get("lmtime") as Long

                val closed: Boolean = allThread[j].get("isclosed") as Boolean
                val additionalInfo: String? = allThread[j].get("ADDINFO") as String?

                if(allThread[j].containsKey("channel_type")){
                    // channel_type replaces channelType only when the key is present; otherwise
                    // the previous thread's value is kept.
                    channelType = ZCUtil.getInteger((allThread[j].get("channel_type")).toString(),-1)
                }


                // Same 14-column layout as the merge loop, with IS_CUSTOM_GROUP 1 and the CHAT
                // search type.
                matrixCursor.addRow(
                            arrayOf<Any?>(
                                chatId, title, ctype, actPartSenderId, sncount, lmsgInfo, deleted, lmtime, 1,
                                SearchType.CHAT.ordinal, pTitle, closed, additionalInfo, channelType
                            )
                        )
            } catch (e: Exception) {
                // A thread that fails a cast or lookup is logged and skipped, and the remaining
                // threads are still added.
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildExceptionLog(e, LogPurposes.CHAT_SERVICE_UTIL, LogPurposes.PART_3));
                CliqSdk.setNonFatalException(e);
            }
        }


        // Holds copied values only, so it stays usable after the caller closes the input cursor.
        return matrixCursor

    }


    /**
     * Finds chats whose title or contact name contains query, ranks them, and merges them with
     * thread results. The SQL has no LIMIT; limit only bounds the thread search. When pinFolderID
     * is given, chats pinned in that folder are left out.
     */
    fun getChatForQuery(
        cliqUser: CliqUser,
        query: String,
        limit: Int,
        finalChatsInPinFolder: ArrayList<String>?,
        shouldShowPinnedChats: Boolean,
        pinFolderID: String?
    ): Cursor {
        val columns = mutableListOf<String>()
        columns.add("CHATID")
        columns.add("TITLE")
        columns.add("CTYPE")
        columns.add("ACTPARTSENDERID")
        columns.add("PARTICIPANTSCOUNT")
        columns.add("LMSGINFO")
        columns.add("DELETED")
        columns.add("LMTIME")
        columns.add("ADDINFO")
        columns.add("IS_CUSTOM_GROUP")
        // A constant column, so every chat row from this query reports the CHAT search type in
        // gstype.
        columns.add(SearchType.CHAT.ordinal.toString() + " as gstype")
        columns.addAll(ZohoChatContract.Contact.getDNameUniqueSelection())

        // Joins contacts on ACTPARTSENDERID for CHAT rows only, without the custom-group and
        // participant-count conditions that refreshHistoryQuery uses.
        val join = (
                "LEFT OUTER JOIN "
                        + "zohocontacts_v2"
                        + " ON "
                        + "ACTPARTSENDERID"
                        + " = "
                        + "zohocontacts_v2"
                        + "."
                        + "ZUID"
                        + " AND "
                        + "CTYPE"
                        + " = "
                        + BaseChatAPI.handlerType.CHAT.numericType)

        val selection = StringBuilder()
        selection.append("WHERE (")
        // Each of the three tests is a contains match, so a chat matches if any one of title,
        // contact DNAME or contact FULL_NAME contains the text.
        selection.append("TITLE LIKE " + DatabaseUtils.sqlEscapeString("%" + query + "%"))
        selection.append(
            (" OR ("
                    + "zohocontacts_v2_DNAME"
                    + " IS NOT NULL AND "
                    + "zohocontacts_v2_DNAME"
                    + " LIKE "
                    + DatabaseUtils.sqlEscapeString("%" + query + "%") + ")")
        )
        selection.append(
            (" OR ("
                    + "zohocontacts_v2_FULL_NAME"
                    + " IS NOT NULL AND "
                    + "zohocontacts_v2_FULL_NAME"
                    + " LIKE "
                    + DatabaseUtils.sqlEscapeString("%" + query + "%") + ")")
        )
        selection.append(")")

        if(!pinFolderID.isNullOrEmpty())
            // pinFolderID is placed inside single quotes in the SQL text; pin_chat rows with that
            // category are excluded.
            selection.append(" AND CHATID not in (SELECT chatID FROM pin_chat WHERE pinCategoryID = '$pinFolderID')")

        val sel = selection.toString()

        val selectionArgsForDName = (query + "%")
        // Ranks a title starting with query as 0, a DNAME with query at the start of a later word
        // (after a space) as 1, a FULL_NAME containing it as 2, and anything else as 3, then
        // newest first. Example for "dev": title "Devices" ranks 0, DNAME "Web devteam" ranks 1.
        val order = (
                "CASE "
                        + "WHEN "
                        + "TITLE"
                        + " LIKE "
                        + DatabaseUtils.sqlEscapeString(selectionArgsForDName)
                        + " "
                        + "THEN 0 "
                        + "WHEN "
                        + "zohocontacts_v2_DNAME"
                        + " LIKE "
                        + DatabaseUtils.sqlEscapeString(("% $query%"))
                        + " "
                        + "THEN 1 "
                        + "WHEN "
                        + "zohocontacts_v2_FULL_NAME"
                        + " LIKE "
                        + DatabaseUtils.sqlEscapeString(("%$query%"))
                        + " "
                        + "THEN 2 "
                        + "ELSE 3 END"
                        + ", "
                        + "LMTIME"
                        + " DESC")

        // The selection string already starts with WHERE, so it is appended directly after the
        // join.
        val cursor = CursorUtility.executeRawQuery(cliqUser,"SELECT " + TextUtils.join(", ", columns) + " FROM " +
                        "zohochathistory"
                        + " " + join + " " + sel + " ORDER BY " + order
            )

        // The merge copies every row into its own cursor, so the query cursor is closed right
        // after.
        return mergeChatAndThreadChatCursor(cliqUser, cursor!!, query, limit, finalChatsInPinFolder, shouldShowPinnedChats, pinFolderID).also { cursor.close() }

    }
}
