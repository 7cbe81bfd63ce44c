/*
 * Builds SQLite query strings for the chat list, runs them through a per-user repository, and
 * enriches the returned rows with display names, user status, presence and bot metadata before
 * packaging them into ChatHistoryData. Both public query entry points funnel into getCursorInSus.
 * It picks the category-based or the legacy query builder, then calls the prefetch,
 * name-resolution and filtering helpers in a fixed order. The repository and message DAO are
 * cached in the object per zuid and rebuilt when the user changes or clearReposCache runs. The
 * helpers share the parsed last-message table stored on each row in tempLastMsgInfoObj, so later
 * passes reuse it instead of parsing the JSON again.
 */
package com.zoho.cliq.chatclient.chathistory

import android.content.Context
import android.util.Log
import com.zoho.cliq.chatclient.ChatCategoriesConfHelper
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.chathistory.data.ChatClientRepoImpl
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryRemoteDataSource
import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo
import com.zoho.cliq.chatclient.chathistory.domain.entities.ChatHistoryData
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.chats.MessageSpanUtil
import com.zoho.cliq.chatclient.chats.getToChatState
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.database.dao.ChatHistoryMessageDao
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries.joinQuery
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries.projectionColumns
import com.zoho.cliq.chatclient.main.MainActivityRepository
import com.zoho.cliq.chatclient.remote.pin.PinRepository
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.ModulePermissionUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper
import kotlinx.coroutines.yield
import java.util.Hashtable
import java.util.concurrent.CancellationException

/**
 * Process-wide singleton, so the cached fields below are shared by every caller and thread.
 * Callers must go through initializeRepos, via getCursorInSus, before anything reads
 * chatHistoryRepo.
 */
object ChatHistoryFetcherKt {

    /**
     * Zuid the cached repository and DAO were built for. Every initializeRepos call compares
     * against it to detect a user switch. Volatile so the unlocked fast-path check sees writes
     * made under the lock.
     */
    @Volatile
    private var cachedZuid: String? = null

    /**
     * DAO from the cached user's Room database. It is part of the fast-path condition in
     * initializeRepos, so a null here forces a rebuild even when the zuid matches.
     */
    @Volatile
    private var chatHistoryMessageDao: ChatHistoryMessageDao? = null

    /**
     * Dereferenced with !! in getCursorInSus, so it must be non-null by then. initializeRepos
     * guarantees that for the current zuid.
     */
    @Volatile
    private var chatHistoryRepo: ChatClientRepo? = null

    /**
     * Created once inside the lock and kept across user switches; only clearReposCache resets it.
     * When it is null, prefetchUserForStatus skips the invite-age filter.
     */
    private var mainActivityRepository: MainActivityRepository? = null

    /**
     * Assigned after the lock is released, and only on calls that actually rebuilt the
     * repositories. Both early returns leave the whole function, so neither reaches that
     * assignment.
     */
    private var pinRepository: PinRepository? = null

    /**
     * Guards the rebuild in initializeRepos and the reset in clearReposCache, so the two cannot
     * interleave.
     */
    private val reposLock = Any()

    /**
     * Double-checked initialisation: a cheap unlocked check first, then a recheck under the lock.
     * Example: cache holds user A and the call is for user B. Both checks fail, the repository and
     * DAO are rebuilt from B's database, and cachedZuid becomes B.
     */
    private fun initializeRepos(cliqUser: CliqUser) {
        // Fast path without locking; it relies on the three @Volatile fields.
        if (cliqUser.zuid == cachedZuid && chatHistoryRepo != null && chatHistoryMessageDao != null) return
        synchronized(reposLock) {
            // Rechecked because another thread may have finished the same rebuild while this one
            // waited for the lock. This return also exits initializeRepos, not just the
            // synchronized block.
            if (cliqUser.zuid == cachedZuid && chatHistoryRepo != null && chatHistoryMessageDao != null) return
            val chatHistoryRemoteDataSource = ChatHistoryRemoteDataSource(RetrofitBuilder.chatHistoryApiService)
            val chatHistoryLocalDataSource = ChatHistoryLocalDataSource()
            // New repository wiring the Retrofit-backed remote source with the local source. Any
            // previous user's repository is simply dropped.
            chatHistoryRepo = ChatClientRepoImpl(
                chatHistoryRemoteDataSource, chatHistoryLocalDataSource
            )
            chatHistoryMessageDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
                .roomChatHistoryMessageDao()
            // Written after the repository and DAO. A thread whose fast path sees the new zuid
            // through this volatile write also sees both of them set.
            cachedZuid = cliqUser.zuid
            // Kept across user switches, unlike the repository and DAO above.
            if (mainActivityRepository == null) {
                mainActivityRepository = MainActivityRepository()
            }
        }
        pinRepository = PinRepository(cliqUser)
    }

    /**
     * Nulls the cached repository, DAO, zuid and main-activity repository under the lock, so the
     * next initializeRepos rebuilds them. pinRepository is not touched here.
     */
    fun clearReposCache() {
        synchronized(reposLock) {
            cachedZuid = null
            chatHistoryRepo = null
            chatHistoryMessageDao = null
            mainActivityRepository = null
        }
    }

    /**
     * Search entry point. The search text is only consumed by getStringQuery; when chat categories
     * are enabled, getCursorInSus builds the category query, which takes no search text.
     */
    suspend fun queryChatHistoryByStateInSus(
        cliqUserId: String?,
        queryStr: String?,
        currentState: Int,
        limit: Int,
        includeThreads: Boolean,
        loadOnlyUnreadChats: Boolean,
    ): ChatHistoryData {
        // Trimming drops every character up to and including space, so a string of only spaces or
        // control characters fails. require then throws IllegalArgumentException before any
        // database work starts.
        require(queryStr != null && queryStr.trim { it <= ' ' }.isNotEmpty()) { "queryStr can't be null or empty!" }

        // Argument order differs from this method's parameters: limit goes before currentState,
        // matching getCursorInSus's count and currentState positions.
        return getCursorInSus(cliqUserId, queryStr, limit, currentState, includeThreads, loadOnlyUnreadChats)
    }

    /**
     * Listing entry point with no search text. chatIDList only matters for category states 9 and
     * 10. onMainThread switches every DAO call to its blocking variant and skips the yield points.
     */
    suspend fun getChatHistoryByStateInSus(
        cliqUserId: String?,
        currentState: Int,
        limit: Int,
        loadOnlyUnreadChats: Boolean,
        chatIDList: java.util.ArrayList<String>? = null,
        includeThreads: Boolean,
        onMainThread: Boolean = false
    ) : ChatHistoryData {
        return getCursorInSus(cliqUserId, null, limit, currentState, includeThreads, loadOnlyUnreadChats, chatIDList, onMainThread)
    }

    /**
     * Returns the category-mode SQL for a state. Unknown states, and states 9 or 10 with no ids,
     * give an empty string. A count of zero or less adds no LIMIT; count 20 appends " limit 20".
     */
    private fun getStringQueryBasedOnCategory(
        cliqUser: CliqUser, count: Int, currentState: Int, isIncludeThreads: Boolean, loadOnlyUnreadChats: Boolean,
        chatIDList: java.util.ArrayList<String>? = null
    ): String {
        val qlimit = if (count > 0) " limit $count" else ""
        // With the preference missing it reads 1, so muted chats are excluded. Any stored value
        // other than 1 includes them.
        val includeMutedChats = CommonUtil.getMySharedPreference(cliqUser.zuid).getInt("hidemuted", 1) != 1
        // Lower bound on last-message time for this state. States without their own preference key
        // get 0, so this bound admits every row.
        val hSyncToTime = getHistorySyncToTimeByState(cliqUser, currentState)

        return when (currentState) {
            // all chats
            1, 4 -> {
                val unReadCond = ChatHistoryConditions.getUnreadCondition(loadOnlyUnreadChats)
                val includeMutedCond = ChatHistoryConditions.getIncludeMutedCondition(cliqUser, includeMutedChats)
                val projectWithThreadSync = projectionColumns + " " + ChatHistoryQueries.getAddThreadColumnSelection(!isIncludeThreads)
                // A row qualifies when SYNC is at least -1 and either its last message is no older
                // than hSyncToTime, its TYPE is 7, or its draft is no older than the least chat
                // sync time. On top of that come the muted, unread and permission conditions.
                val newQuery = "select $projectWithThreadSync from zohochathistory$joinQuery ${ChatHistoryQueries.getAddThreadJoinQuery(!isIncludeThreads)}  where a.SYNC>=-1 " +
                        "$includeMutedCond$unReadCond" +
                        "and (a.LMTIME>='$hSyncToTime' ${ChatHistoryQueries.getThreadLeastSyncTimeWhereCondition(!isIncludeThreads, cliqUser)} OR a.TYPE=7 OR a.DRAFTTIME>='${ZCUtil.getLeastChatSyncTime(cliqUser)}') and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                var query = newQuery + ChatHistoryQueries.getChatHistoryCondition()
                // UNION ALL needs both sides to yield the same number of columns in the same
                // order. Any edit to projectionColumns or the thread column selection must be
                // mirrored in getThreadForHistoryQuery. The outer SELECT applies ordering and the
                // limit to the merged set.
                if (isIncludeThreads) {
                    query = " SELECT * FROM ($query UNION ALL ${getThreadForHistoryQuery(loadOnlyUnreadChats, hSyncToTime)}) order by DRAFTTIME DESC,LMTIME DESC$qlimit"
                } else {
                    // Without threads, ordering uses the thread-based LMTIME expression from
                    // ChatHistoryQueries rather than plain LMTIME.
                    query +=
                        " order by DRAFTTIME DESC," + ChatHistoryQueries.getThreadBasedLmTimeOrderBy(true) + qlimit
                }
                query
            }

            // muted chats
            3 -> {
                // Muted state: the same shape as state 1 but with the only-muted condition, no
                // thread merge, and no thread sync-time condition.
                val query = "select $projectionColumns ${ChatHistoryQueries.getAddThreadColumnSelection(!isIncludeThreads)} from zohochathistory" +
                        "$joinQuery${ChatHistoryQueries.getAddThreadJoinQuery(!isIncludeThreads)}" +
                        "  where a.SYNC>=-1 ${ChatHistoryConditions.getOnlyMutedCondition(cliqUser)}${ChatHistoryConditions.getUnreadCondition(loadOnlyUnreadChats)}" +
                        " and (a.LMTIME>='$hSyncToTime' OR a.TYPE=7 OR a.DRAFTTIME>='${ZCUtil.getLeastChatSyncTime(cliqUser)}') and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"

                // Extra history condition appended before ORDER BY, as in every other branch.
                val orchChBotQuery = ChatHistoryQueries.getChatHistoryCondition()
                query + orchChBotQuery + " order by DRAFTTIME DESC," + ChatHistoryQueries.getThreadBasedLmTimeOrderBy(!isIncludeThreads) + qlimit
            }

            // direct messages
            5 -> {
                // DMs pass the CHAT handler type with isCustomGroup false. Group chats below pass
                // the same type with true, so that flag alone separates the two states.
                getQueryBasedOnCType(
                    cliqUser,
                    loadOnlyUnreadChats,
                    false,
                    qlimit,
                    BaseChatAPI.handlerType.CHAT.numericType,
                    includeMutedChats,
                    hSyncToTime
                )
            }

            // channels
            6 -> {
                // Channels pass isCustomGroup true together with the CHANNEL handler type.
                getQueryBasedOnCType(
                    cliqUser,
                    loadOnlyUnreadChats,
                    true,
                    qlimit,
                    BaseChatAPI.handlerType.CHANNEL.numericType,
                    includeMutedChats,
                    hSyncToTime
                )
            }

            // threads
            7 -> {
                " ${getThreadForHistoryQuery(loadOnlyUnreadChats, hSyncToTime)} order by DRAFTTIME DESC,LMTIME DESC$qlimit"
            }

            // group chats
            8 -> {
                // Group chats share the CHAT handler type with DMs and differ only in
                // isCustomGroup being true.
                getQueryBasedOnCType(
                    cliqUser,
                    loadOnlyUnreadChats,
                    true,
                    qlimit,
                    BaseChatAPI.handlerType.CHAT.numericType,
                    includeMutedChats,
                    hSyncToTime
                )
            }

            // chats of a given list of chat ids
            9, 10 -> {
                // Only a non-empty list yields SQL. A null or empty list returns "", leaving the
                // result to whatever the repository does with an empty query.
                if (!chatIDList.isNullOrEmpty()) {
                    getQueryBasedOnChatIds(
                        cliqUser,
                        loadOnlyUnreadChats,
                        true,
                        chatIDList
                    )
                } else {
                    ""
                }
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Legacy builder, used when chat categories are disabled. Non-blank search text takes the
     * search half and returns early; otherwise the per-state listing queries below are built.
     */
    private fun getStringQuery(
        cliqUser: CliqUser,
        searchmsg: String?,
        count: Int,
        currentState: Int,
        isIncludeThreads: Boolean
    ): String {

        var query = ""
        // Same rule as the category builder: count 0 or less means no LIMIT clause.
        val qlimit = if (count > 0) " limit $count" else ""
        if (searchmsg != null && !searchmsg.trim().isEmpty()) {  // search condition for chathistory
            // Doubling single quotes keeps the term inside the SQL string literal. For example,
            // O'Neil becomes 'O''Neil%' in the LIKE patterns.
            val tmpSearMsg = searchmsg.replace("'", "''")
            var query1 = ""
            val queryList = ArrayList<String>()
            // Ranks prefix matches before the recency keys. Searching "an": a chat titled "Android
            // team" ranks 1, one whose contact DNAME is "Anna" ranks 2, and a match only in the
            // middle of the title ranks 4.
            queryList.add(
                "CASE WHEN TITLE LIKE '$tmpSearMsg%' THEN 1 WHEN " +
                        "zohocontacts_v2_DNAME LIKE '$tmpSearMsg%' THEN 2 WHEN " +
                        "zohocontacts_v2_FULL_NAME LIKE '$tmpSearMsg%' THEN 3 ELSE 4 END"
            )
            queryList.add("DRAFTTIME DESC")
            queryList.add("LMTIME DESC")
            val orderBy = queryList.joinToString(",")
            if (!orderBy.isEmpty()) {
                query1 = " ORDER BY $orderBy"
            }
            // Search filter per state; any state not listed, including 4, falls to the unmuted
            // branch.
            when (currentState) {
                1 -> {
                    // return query (Query for all chats)
                    query =
                        "select $projectionColumns from zohochathistory$joinQuery where a.SYNC>=-1  and " +
                                "${getTitleSearchQueryForHistory(tmpSearMsg)} and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                    query += ChatHistoryQueries.getChatHistoryCondition()
                }
                // Unread search only requires UNREAD above zero; it does not split muted from
                // unmuted chats.
                2 -> {
                    // return query (Query for unread chats)
                    query =
                        "select $projectionColumns FROM zohochathistory $joinQuery WHERE a.SYNC>=-1 AND UNREAD>0 AND " +
                                "${getTitleSearchQueryForHistory(tmpSearMsg)} AND ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                    query += ChatHistoryQueries.getChatHistoryCondition()
                }
                3 -> {
                    // return query (Query for muted chats)
                    query =
                        "select $projectionColumns from zohochathistory$joinQuery where a.SYNC>=-1 AND " +
                                "MUTEINTERVAL is not null and MUTEINTERVAL>0 and MUTEINTERVAL>=${ChatConstants.getServerTime(cliqUser)}" +
                                "  and " +
                                "${getTitleSearchQueryForHistory(tmpSearMsg)} and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                    query += ChatHistoryQueries.getChatHistoryCondition()
                }
                5 -> {
                    // return query (Query for one to one chats)
                    query =
                        "select $projectionColumns FROM zohochathistory $joinQuery WHERE a.SYNC>=-1 AND CTYPE=1 AND " +
                                "IS_CUSTOM_GROUP=0 AND " +
                                "${getTitleSearchQueryForHistory(tmpSearMsg)} AND ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                    query += ChatHistoryQueries.getChatHistoryCondition()
                }
                else -> {
                    // return query (Query for unmuted chats)
                    query =
                        "select $projectionColumns from zohochathistory$joinQuery where a.SYNC>=-1 AND (" +
                                "MUTEINTERVAL is null or MUTEINTERVAL==0 or MUTEINTERVAL<${ChatConstants.getServerTime(cliqUser)})" +
                                "  and " +
                                "${getTitleSearchQueryForHistory(tmpSearMsg)} and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                    query += ChatHistoryQueries.getChatHistoryCondition()
                }
            }
            // The ORDER BY and LIMIT clauses are joined with spaces. When there is no limit, the
            // result only gains trailing whitespace.
            return "$query $query1 $qlimit"
        }
        // Listing without search. Here the time bound is always the least chat sync time, not a
        // per-state sync-to time.
        when (currentState) {
            // all chats
            1 -> {
                // IFNULL turns a missing LMTIME into 0, so such rows pass only through their draft
                // time or TYPE=7.
                val chatsQuery = "select $projectionColumns ${ChatHistoryQueries.getAddThreadColumnSelection(!isIncludeThreads)} " +
                        "from zohochathistory$joinQuery${ChatHistoryQueries.getAddThreadJoinQuery(!isIncludeThreads)}" +
                        " where a.SYNC>=-1 and (" +
                        "IFNULL(a.LMTIME,0)>=" + ZCUtil.getLeastChatSyncTime(cliqUser) + " ${ChatHistoryQueries.getThreadLeastSyncTimeWhereCondition(!isIncludeThreads, cliqUser)}" +
                        " OR a.DRAFTTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "' OR " +
                        "a.TYPE=7) and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                query = chatsQuery + ChatHistoryQueries.getChatHistoryCondition()
                if (isIncludeThreads) {
                    // Plain UNION here drops rows that are exact duplicates across the chat and
                    // thread halves. The other branches use UNION ALL, which keeps them.
                    query = " SELECT * FROM ($query UNION " +
                            getThreadForHistoryQuery(false, ZCUtil.getLeastChatSyncTime(cliqUser)) +
                            ") order by DRAFTTIME DESC,LMTIME DESC$qlimit"
                } else {
                    query += " order by DRAFTTIME DESC," + ChatHistoryQueries.getThreadBasedLmTimeOrderBy(true) + qlimit
                }
            }
            // unread chats
            2 -> {
                // Unread listing is assembled from the unmuted and muted unread queries built by
                // ChatHistoryQueries. Threads are merged only into the unmuted half.
                val unReadChatsQuery = ChatHistoryQueries.getUnMutedQuery(cliqUser, !isIncludeThreads)
                val unReadMutedChatsQuery = ChatHistoryQueries.getMutedQuery(cliqUser, !isIncludeThreads)
                if (isIncludeThreads) {
                    val unReadThreadChatsQuery = " SELECT * FROM ($unReadChatsQuery UNION ALL " +
                            getThreadForHistoryQuery(true, ZCUtil.getLeastChatSyncTime(cliqUser)) + ") order by DRAFTTIME DESC,LMTIME DESC$qlimit"
                    // In SQLite a trailing LIMIT on a compound select applies to the whole
                    // combined result, on top of the limit already inside the thread subquery.
                    query = "SELECT * FROM ($unReadThreadChatsQuery) union all $unReadMutedChatsQuery$qlimit"
                } else {
                    query = "$unReadChatsQuery union all $unReadMutedChatsQuery$qlimit"
                }
            }
            // muted chats
            3 -> {
                query =
                    "select $projectionColumns ${ChatHistoryQueries.getAddThreadColumnSelection(!isIncludeThreads)} " +
                            "from zohochathistory$joinQuery${ChatHistoryQueries.getAddThreadJoinQuery(!isIncludeThreads)}" +
                            "  where a.SYNC>=-1 ${ChatHistoryConditions.getOnlyMutedCondition(cliqUser)} and (" +
                            "IFNULL(a.LMTIME,0)>=" + ZCUtil.getLeastChatSyncTime(cliqUser) + " OR a.TYPE=7 OR " +
                            "a.DRAFTTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "') and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                val orchChBotQuery = ChatHistoryQueries.getChatHistoryCondition()
                query += orchChBotQuery
                query += " order by DRAFTTIME DESC," + ChatHistoryQueries.getThreadBasedLmTimeOrderBy(!isIncludeThreads) + qlimit
            }
            // one to one chats
            5 -> {
                // Each half carries its own LIMIT inside its subquery, so the union can return up
                // to twice the count. For example, count 20 gives at most 20 unmuted plus 20 muted
                // rows.
                query = getUnmutedOneToOneQuery(cliqUser, qlimit) + " union all " + getMutedOneToOneQuery(cliqUser, qlimit)
            }
            else -> {
                // Default listing (unmuted chats), using the exclude-muted condition and
                // optionally merged with followed threads.
                query =
                    "select $projectionColumns ${ChatHistoryQueries.getAddThreadColumnSelection(!isIncludeThreads)} " +
                            "from zohochathistory$joinQuery ${ChatHistoryQueries.getAddThreadJoinQuery(!isIncludeThreads)}" +
                            "  where a.SYNC>=-1 ${ChatHistoryConditions.getExcludeMutedCondition(cliqUser)}and (" +
                            "IFNULL(a.LMTIME,0)>=" + ZCUtil.getLeastChatSyncTime(cliqUser) + " ${ChatHistoryQueries.getThreadLeastSyncTimeWhereCondition(!isIncludeThreads, cliqUser)}" +
                            " OR a.TYPE=7 OR a.DRAFTTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "') and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}"
                query += ChatHistoryQueries.getChatHistoryCondition()
                if (isIncludeThreads) {
                    query = " SELECT * FROM ($query UNION ALL " +
                            getThreadForHistoryQuery(false, ZCUtil.getLeastChatSyncTime(cliqUser)) + ") order by DRAFTTIME DESC,LMTIME DESC$qlimit"
                } else {
                    query += " order by DRAFTTIME DESC," + ChatHistoryQueries.getThreadBasedLmTimeOrderBy(true) + qlimit
                }
            }
        }
        return query
    }

    /**
     * Substring match on the title, the contact display name or the full name. The caller passes
     * text whose quotes are already doubled.
     */
    private fun getTitleSearchQueryForHistory(sanitizedSearchStr: String): String {
        return "(" +
                "TITLE LIKE '%${sanitizedSearchStr}%' OR (" +
                "zohocontacts_v2_DNAME IS NOT NULL AND zohocontacts_v2_DNAME LIKE '%${sanitizedSearchStr}%') OR (" +
                "zohocontacts_v2_FULL_NAME IS NOT NULL AND zohocontacts_v2_FULL_NAME LIKE '%" +
                "${sanitizedSearchStr}%'))"
    }

    /**
     * Builds a SELECT over thread_data shaped like a chat-history row so it can be UNIONed with
     * the chat queries. Columns without a thread counterpart are projected as NULL, CTYPE as the
     * constant 11, and MUTEINTERVAL as 0. The MUTEINTERVAL>0 muted tests therefore never match
     * thread rows.
     */
    private fun getThreadForHistoryQuery(isUnread: Boolean, hSyncToTime: Long, includeChatIdList: java.util.ArrayList<String>? = null): String {
        val projectionColumns = listOf(
            "_id", "CHATID", "TITLE", "TYPE", "LMSGINFO", "CSTATUS", "LMTIME", "UNREAD", "ACTIVEPARTICIPANTS",
            "ACTPARTSENDERID", "PARTICIPANTSCOUNT", "SYNC", "ISPRIVATE", "ISTYPING", "DRAFT", "DRAFTTIME",
            "MUTEINTERVAL", "CTYPE", "LSENDER", "TYPINGSTIME", "DELETED", "CLEARED", "USTATUS", "PINNED",
            "UNREADTIME", "ADDINFO", "IS_CUSTOM_GROUP", "LMSGMETA", "MSGMODIFIED", "SCROLLTIME", "ISGUESTCHAT",
            "LRMSGUID", "OFFLINETIME", "CREATOR", "UNREADREACTIONMSGUID", "UNREADMSGUID", "SANITIZED_NAME",
            "TRANSCRIPT_SYNC_VERSION", "CHAT_SCORE"
        )

        // Map chat history columns to their thread_data counterparts
        val projection = projectionColumns.map { column ->
            when (column) {
                "LMTIME" -> "t.thread_lm_time AS $column"
                "DRAFTTIME" -> "t.draft_time AS $column"
                "UNREAD" -> "t.thread_unread_message_count AS $column"
                "ACTPARTSENDERID" -> "t.thread_parent_msg_sender_id AS $column"
                "CTYPE" -> "11 AS $column"
                "DRAFT" -> "t.draft AS $column"
                "TITLE" -> "t.thread_title AS $column"
                "CHAT_SCORE" -> "t.thread_score AS $column"
                "UNREADMSGUID" -> "t.thread_unread_msguid AS $column"
                "MUTEINTERVAL" -> "0 AS $column"
                "SANITIZED_NAME" -> "t.sanitized_title AS $column"
                "LRMSGUID" -> "t.last_read_msgUId AS $column"
                "LMSGINFO" -> "t.thread_lm_info AS $column"
                "PARTICIPANTSCOUNT" -> "t.followers_count AS $column"
                "CHATID" -> "t.thread_chat_id AS $column"
                else -> "NULL AS $column"
            }
        }

        // Trailing columns line up positionally with the columns the chat queries add through
        // their joins. Contact and presence columns are NULL because thread rows join no contact
        // or presence data.
        val finalColumns = projection.joinToString(", ") +
                ", t.thread_parent_title AS threadparenttitle,b.OPEN AS OPEN,b.SCIDCOUNT AS SCIDCOUNT," +
                "NULL AS channelphotoid,b.TYPE AS channeltype,b.SCIDLIST AS SCIDLIST,NULL AS botphotoid," +
                "NULL AS botstoreappid,NULL AS bottype,d.failurecount AS failurecount," +
                // Contacts Table
                "NULL AS zohocontacts_v2_ZUID,NULL AS zohocontacts_v2_SCODE,NULL AS zohocontacts_v2_STYPE," +
                "NULL AS zohocontacts_v2_DNAME,NULL AS zohocontacts_v2_FULL_NAME,NULL AS zohocontacts_v2_FIRST_NAME," +
                "NULL AS zohocontacts_v2_LAST_NAME,NULL AS zohocontacts_v2_FIRST_NAME_FROM_WMS," +
                "NULL AS zohocontacts_v2_LAST_NAME_FROM_WMS,NULL AS zohocontacts_v2_DISPLAY_NAME_FROM_WMS," +
                "NULL AS zohocontacts_v2_NICK_NAME," +
                // UserPresence Table
                "NULL AS up_ZUID,NULL AS up_ZOID,NULL AS up_SCODE,NULL AS up_STYPE,NULL AS up_SMSG," +
                "NULL AS up_LAST_SEEN_TIME,NULL AS up_MODIFIED_TIME"

        val query = StringBuilder("SELECT $finalColumns FROM thread_data t")
        // Counts messages with the fixed STATUS value per CHATID and attaches the count by thread
        // chat id. Threads with no such message get NULL.
        query.append(" LEFT JOIN (SELECT CHATID, COUNT(STATUS) AS failurecount FROM zohochathistorymessage WHERE STATUS = 25 GROUP BY CHATID) d ON t.thread_chat_id = d.CHATID ")
        // Channel columns come from the thread's parent chat, not from the thread itself.
        query.append("LEFT JOIN zohochannel b on t.parent_chat_id=b.CHATID ")
        // Only followed threads are ever returned.
        query.append("WHERE t.is_followed = 1")
        // With an id list, only the listed threads are returned, with no closed or time filter,
        // plus the unread test if requested. Without a list, unread mode needs unread messages
        // only. Otherwise a thread must be open or unread and updated no earlier than hSyncToTime;
        // with 0, every open followed thread qualifies.
        if (!includeChatIdList.isNullOrEmpty()) {
            // Each id gets its quotes doubled and is wrapped in quotes. For example, [a, b'c]
            // becomes ('a','b''c').
            val chatIdListString = includeChatIdList.joinToString(separator = ",", prefix = "(", postfix = ")") { "'${it.replace("'", "''")}'" }
            query.append(" AND t.thread_chat_id in $chatIdListString")
            if (isUnread) {
                query.append(" AND t.thread_unread_message_count > 0")
            }
        } else if (isUnread) {
            query.append(" AND t.thread_unread_message_count > 0")
        } else {
            query.append(" AND (t.is_closed=0 OR t.thread_unread_message_count>0) AND t.thread_lm_time >= $hSyncToTime")
        }
        return query.toString()
    }

    /**
     * Wraps a filtered, ordered and limited subquery in SELECT *. Unlike category state 1, the
     * draft bound here is hSyncToTime rather than the least chat sync time.
     */
    private fun getQueryBasedOnCType(
        cliqUser: CliqUser,
        loadOnlyUnreadChats: Boolean,
        isCustomGroup: Boolean,
        qlimit: String,
        cType: Int,
        includeMutedChats: Boolean,
        hSyncToTime: Long,
    ): String {
        val condType = ChatHistoryConditions.getConditionBasedOnCType(cType, isCustomGroup)
        val muteCond = ChatHistoryConditions.getIncludeMutedCondition(cliqUser, includeMutedChats)
        val unReadCond = ChatHistoryConditions.getUnreadCondition(loadOnlyUnreadChats)
        val query = "select * from (select $projectionColumns from zohochathistory$joinQuery where a.SYNC>=-1 and " +
                "(a.LMTIME>='$hSyncToTime' OR a.DRAFTTIME>='$hSyncToTime' OR a.TYPE=7) and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}" +
                "${unReadCond}${muteCond}${condType}${ChatHistoryQueries.getChatHistoryCondition()} order by DRAFTTIME DESC,LMTIME DESC$qlimit)"

        return query
    }

    /**
     * No time bound applies, so every listed chat passes as long as the SYNC, unread, muted and id
     * conditions hold. Listed threads are merged with UNION ALL. The category caller passes true
     * as includeMutedChats.
     */
    private fun getQueryBasedOnChatIds(
        cliqUser: CliqUser,
        loadOnlyUnreadChats: Boolean,
        includeMutedChats: Boolean,
        chatIDList: java.util.ArrayList<String>,
    ): String {
        val condType = ChatHistoryConditions.getIncludeChatIdsCondition(chatIDList)
        val muteCond = ChatHistoryConditions.getIncludeMutedCondition(cliqUser, includeMutedChats)
        val unReadCond = ChatHistoryConditions.getUnreadCondition(loadOnlyUnreadChats)

        // Chats
        val chatQuery = "select * from (" +
                "select $projectionColumns from zohochathistory$joinQuery where a.SYNC>=-1 " +
                "${unReadCond}${muteCond}${condType}${ChatHistoryQueries.getChatHistoryCondition()}" +
                ")"
        // Threads
        val threadQuery = getThreadForHistoryQuery(loadOnlyUnreadChats, 0, chatIDList)
        // Ordering follows the position of each id in the caller's list rather than recency.
        val finalQuery = " SELECT * FROM ($chatQuery UNION ALL $threadQuery) order by ${buildChatIdOrderCase(chatIDList)}"
        return finalQuery
    }

    // Keeps the results in the order of the given chat ids
    private fun buildChatIdOrderCase(chatIds: List<String>): String {
        // For ids [b, a] this yields CASE CHATID WHEN 'b' THEN 1 WHEN 'a' THEN 2 ELSE 9999 END.
        // Ascending order puts b first, then a, then any unlisted rows, for lists shorter than
        // 9999.
        val sb = StringBuilder("CASE CHATID ")
        chatIds.forEachIndexed { index, id ->
            sb.append("WHEN '${id.replace("'", "''")}' THEN ${index + 1} ")
        }
        sb.append("ELSE 9999 END")
        return sb.toString()
    }

    /**
     * Muted one-to-one chats. The limit applies inside this subquery only, before the union with
     * the unmuted half.
     */
    private fun getMutedOneToOneQuery(cliqUser: CliqUser, qlimit: String): String {
        return "select * from " +
                "(select $projectionColumns from " +
                "zohochathistory$joinQuery where a.SYNC>=-1 and " +
                "(a.LMTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "' OR " +
                "a.DRAFTTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "' OR " +
                "a.TYPE=7) and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}${ChatHistoryConditions.getOnlyMutedCondition(cliqUser)} and a.CTYPE=1 and a." +
                "IS_CUSTOM_GROUP=0${ChatHistoryQueries.getChatHistoryCondition()} order by DRAFTTIME DESC,LMTIME DESC$qlimit)"
    }

    /**
     * Unmuted counterpart of getMutedOneToOneQuery, with the same time bounds and its own limit.
     */
    private fun getUnmutedOneToOneQuery(cliqUser: CliqUser, qlimit: String): String {
        return "select * from (select $projectionColumns from " +
                "zohochathistory$joinQuery where a.SYNC>=-1 and " +
                "(a.LMTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "' OR " +
                "a.DRAFTTIME>='" + ZCUtil.getLeastChatSyncTime(cliqUser) + "' OR " +
                "a.TYPE=7) and ${ModulePermissionUtil.getChatPermissionQuery(cliqUser, "a")}${ChatHistoryConditions.getExcludeMutedCondition(cliqUser)}" +
                " and a.CTYPE=1 and a.IS_CUSTOM_GROUP=0${ChatHistoryQueries.getChatHistoryCondition()} order by DRAFTTIME DESC,LMTIME DESC$qlimit)"
    }

    /**
     * Single pass over the loaded rows. It mutates each row by merging thread unread counts and
     * caching the parsed last message. It also fills the caller's name set, status table and
     * presence table.
     */
    private suspend fun prefetchUserForStatus(
        cliqUser: CliqUser,
        chatslist: List<CommonChatHistory>,
        isOrgPresenceEnabled: Boolean,
        zuidListForDName: MutableSet<String>,
        zuidPresenceHashtable: Hashtable<String, TemporaryUserPresence>,
        zuidStatusList: Hashtable<String, UserStatus>,
        isFromUi: Boolean
    ) {
        val mainAct = mainActivityRepository
        var zuidInviteMap: Map<String, Long?>? = null
        if (!isOrgPresenceEnabled && mainAct != null) {
            // isFromUi picks the blocking call over the suspending one, matching onMainThread in
            // getCursorInSus.
            zuidInviteMap = if (isFromUi) mainAct.getContactInviteMap(cliqUser)
            else mainAct.getContactInviteMapInSus(cliqUser)
        }
        val serverTimeStamp = ChatConstants.getServerTimeStamp(cliqUser)
        for (chat in chatslist) {
            val chatid = chat.chatHistoryEntity.chatId
            // Skip one to one chats whose invite is older than a day
            if ((chat.chatHistoryEntity.type != null && chat.chatHistoryEntity.type == 1 && !isOrgPresenceEnabled)) {
                val inviteTime = ZCUtil.getLong(zuidInviteMap?.get(chatid))
                if (inviteTime != 0L) {
                    val tempinviteTime = (serverTimeStamp - (inviteTime)) / 1000
                    if (tempinviteTime >= 86400) continue
                }
            }
            // threadUnreadCount is a string added onto unRead. A non-numeric value throws
            // NumberFormatException, which getCursorInSus catches, skipping its remaining
            // enrichment steps.
            if (!chat.threadUnreadCount.isNullOrEmpty()) {
                var count = chat.chatHistoryEntity.unRead ?: 0
                count += chat.threadUnreadCount!!.toInt()
                chat.chatHistoryEntity.unRead = count
            }

            // The active participant's zuid is queued for name lookup. A status entry is recorded
            // only for CHAT-type rows that carry an sCode, with sType defaulting to 1.
            val captionZuid = chat.chatHistoryEntity.actPartSenderId
            if (captionZuid != null && captionZuid.trim { it <= ' ' }.isNotEmpty()) {
                zuidListForDName.add(captionZuid)
                if (chat.sCode != null && chat.chatHistoryEntity.cType != null && chat.chatHistoryEntity.cType == BaseChatAPI.handlerType.CHAT.numericType) {
                    val stype = chat.sType ?: 1
                    zuidStatusList[captionZuid] = UserStatus(captionZuid, chat.sCode, stype)
                }
            }
            // Presence is keyed by the presence entity's own zuid; a later row with the same zuid
            // overwrites an earlier one.
            if (isOrgPresenceEnabled && chat.userPresenceEntity != null) {
                zuidPresenceHashtable[chat.userPresenceEntity!!.zuid] =
                    chat.userPresenceEntity!!.toDomainEntity()
            }
            // Parses the last-message JSON once and caches it on the row for the later name
            // passes, then queues the message sender for name lookup.
            val latestMessage = chat.chatHistoryEntity.lMsgInfo
            if (!latestMessage.isNullOrEmpty()) {
                val tempLastMsgInfoObj = HttpDataWraper.getObject(latestMessage) as Hashtable<*, *>?
                chat.tempLastMsgInfoObj = tempLastMsgInfoObj
                if (tempLastMsgInfoObj != null && tempLastMsgInfoObj.containsKey("sender")) {
                    val senderZuid = tempLastMsgInfoObj["sender"] as String?
                    if (!senderZuid.isNullOrEmpty()) {
                        zuidListForDName.add(senderZuid)
                    }
                }
            }
        }
    }

    /**
     * Used instead of prefetchUserForStatus for thread-inclusive states. It does no invite
     * filtering, no unread merging and no last-message parsing; fetchDisplayNames still collects
     * last-message senders later.
     */
    private fun addUserPresence(
        chatslist: List<CommonChatHistory>,
        zuidListForDName: MutableSet<String>,
        zuidStatusList: Hashtable<String, UserStatus>,
        isOrgPresenceEnabled: Boolean,
        zuidPresenceHashtable: Hashtable<String, TemporaryUserPresence>,
    ) {
        for (chat in chatslist) {
            val captionZuid = chat.chatHistoryEntity.actPartSenderId
            if (captionZuid != null && captionZuid.trim { it <= ' ' }.isNotEmpty()) {
                zuidListForDName.add(captionZuid)
                if (chat.sCode != null && chat.chatHistoryEntity.cType != null && chat.chatHistoryEntity.cType == BaseChatAPI.handlerType.CHAT.numericType) {
                    val stype = chat.sType ?: 1
                    zuidStatusList[captionZuid] = UserStatus(captionZuid, chat.sCode, stype)
                }
            }

            if (isOrgPresenceEnabled && chat.userPresenceEntity != null) {
                zuidPresenceHashtable[chat.userPresenceEntity!!.zuid] =
                    chat.userPresenceEntity!!.toDomainEntity()
            }
        }
    }

    /**
     * Adds names of mentioned users and info-message users to latestDnameMap, then drops rows with
     * neither a positive lmTime nor a draft time. For example, lmTime 0 with draftTime null is
     * removed.
     */
    private suspend fun addDNameForChats(
        cliqUser: CliqUser,
        chatsList: List<CommonChatHistory>,
        latestDnameMap: HashMap<String, String>,
        isFromUi: Boolean
    ): List<CommonChatHistory> {
        addMentionDNames(CliqSdk.getAppContext(), cliqUser, chatsList, latestDnameMap, isFromUi)
        addInfoMsgDNames(CliqSdk.getAppContext(), cliqUser, chatsList, latestDnameMap, isFromUi)

        return chatsList.filter {
            (it.chatHistoryEntity.lmTime ?: 0) > 0 || it.chatHistoryEntity.draftTime != null
        }
    }

    /**
     * Pipeline: build SQL, load rows, deduplicate and filter them, collect zuids, status and
     * presence, resolve display names, remove non-scoped channels, then add mention and
     * info-message names. Failures inside the try are logged, and whatever list was loaded so far
     * continues through the remaining steps.
     */
    private suspend fun getCursorInSus(
        cliqUserId: String?,
        searchmsg: String?,
        count: Int,
        currentState: Int,
        isIncludeThreads: Boolean,
        loadOnlyUnreadChats: Boolean,
        chatIDList: java.util.ArrayList<String>? = null,
        onMainThread: Boolean = false
    ): ChatHistoryData {

        val userZuidListForDName = mutableSetOf<String>()
        // The user is resolved before the try block, so a null user throws NullPointerException
        // straight to the caller.
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUserId)!!

        val isLevel5LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel5LogsEnabled
        var timer = System.currentTimeMillis()
        // Must run before chatHistoryRepo!! below; it also rebuilds the cache when the user
        // changed.
        initializeRepos(cliqUser)
        val timeDiff = System.currentTimeMillis() - timer
        if (isLevel5LogsEnabled)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.START)) { it.addTimestamp(timeDiff) }
        timer = System.currentTimeMillis()
        var historyList: List<CommonChatHistory> = listOf()
        val isOrgPresenceEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.orgPresenceEnabled

        val zuidPresenceHashtable = Hashtable<String, TemporaryUserPresence>()
        val zuidStatusList = Hashtable<String, UserStatus>()
        val uniqueZuidMap = HashMap<String, String>()
        try {
            // The category flag decides which builder runs. The search text reaches only the
            // legacy builder.
            val query = if (ChatCategoriesConfHelper.isChatCategoriesEnabled(cliqUser)) {
                getStringQueryBasedOnCategory(cliqUser, count, currentState, isIncludeThreads, loadOnlyUnreadChats, chatIDList)
            } else {
                getStringQuery(cliqUser, searchmsg, count, currentState, isIncludeThreads)
            }
            // Suspension point that lets a cancelled coroutine stop between steps. On the
            // main-thread path every DAO call is blocking and these points are skipped.
            if (!onMainThread) {
                yield()
            }
            val isAllowNewChat = UserPermissionUtils.isAllowNewChat(cliqUser)
            val chats: List<CommonChatHistory> = if (onMainThread) chatHistoryRepo!!.getChatHistories(cliqUser.zuid, query)
            else chatHistoryRepo!!.getChatHistoriesInSus(cliqUser.zuid, query)
            // distinctBy keeps the first row per chat id in query order, so UNION ALL duplicates
            // collapse to the earlier one. Rows of type 6 are then dropped while new chats are
            // allowed.
            historyList = chats.distinctBy { it.chatHistoryEntity.chatId }.filter {
                !(isAllowNewChat && it.chatHistoryEntity.type == 6)
            }
            if (!onMainThread) {
                yield()
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_1)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            // Full prefetch runs when threads are excluded or for states 5, 3 and 2. Other
            // thread-inclusive states use the lighter addUserPresence.
            if (!isIncludeThreads || currentState == 5 || currentState == 3 || currentState == 2) {
                timer = System.currentTimeMillis()
                if (isLevel5LogsEnabled)
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_2)) { it.addTimestamp(System.currentTimeMillis() - timer) }
                timer = System.currentTimeMillis()
                prefetchUserForStatus(
                    cliqUser, historyList, isOrgPresenceEnabled, userZuidListForDName,
                    zuidPresenceHashtable, zuidStatusList, onMainThread
                )
                if (isLevel5LogsEnabled)
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_3)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            } else {
                if (!onMainThread) {
                    yield()
                }
                timer = System.currentTimeMillis()
                addUserPresence(
                    historyList, userZuidListForDName, zuidStatusList,
                    isOrgPresenceEnabled, zuidPresenceHashtable
                )
                if (!onMainThread) {
                    yield()
                }
            }
            timer = System.currentTimeMillis()
            // Runs before fetchDisplayNames, which only fills names that are absent. The current
            // user's own name therefore takes priority there.
            updateUserDname(cliqUser, userZuidListForDName, uniqueZuidMap)
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_5)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            val chatContactDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao()
            timer = System.currentTimeMillis()
            if (!onMainThread) {
                yield()
            }
            // Contacts are loaded for every zuid collected so far: active participants and, on the
            // full prefetch path, last-message senders.
            val contacts = if (onMainThread) chatContactDao.getContactsByids(userZuidListForDName.toList())
            else chatContactDao.getContactsByidsInSus(userZuidListForDName.toList())
            if (!onMainThread) {
                yield()
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_6)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            fetchDisplayNames(cliqUser, contacts, historyList, onMainThread, uniqueZuidMap)
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_7)) { it.addTimestamp(System.currentTimeMillis() - timer) }
        } catch (e: CancellationException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } catch (e: java.lang.Exception) {
            CliqSdk.setNonFatalException(e)
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        timer = System.currentTimeMillis()
        if (isLevel5LogsEnabled)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_8)) { it.addTimestamp(System.currentTimeMillis() - timer) }
        timer = System.currentTimeMillis()
        // Runs outside the try, so it also applies to a partly enriched list after a failure.
        historyList = ChatHistoryUtil.filterNonScopedChannel(cliqUser, historyList)
        if (!onMainThread) {
            yield()
        }
        if (isLevel5LogsEnabled)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_9)) { it.addTimestamp(System.currentTimeMillis() - timer) }

        // Mention and info-message names are added last, and this step also drops rows with no
        // activity time.
        historyList = addDNameForChats(cliqUser, historyList, uniqueZuidMap, onMainThread)

        if (isLevel5LogsEnabled)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CHAT_CURSOR_TIME, LogPurposes.PART_10)) {
                it.addTimestamp(System.currentTimeMillis() - timer)
                it.addCount(historyList.size)
            }
        // The name map, status table and presence table are returned alongside the rows so the
        // caller can render without further lookups.
        return ChatHistoryData(historyList, uniqueZuidMap, zuidStatusList, zuidPresenceHashtable)
    }

    /**
     * Gathers zuids referenced by info messages (last messages whose "msg" is itself a map) that
     * have no name yet. It resolves them through contacts in one query. One try covers the whole
     * method, so an error on one row stops the remaining rows.
     */
    private suspend fun addInfoMsgDNames(context: Context, cliqUser: CliqUser, chatList: List<CommonChatHistory>, latestDnameMap: HashMap<String, String>, isFromUi: Boolean) {
        try {
            val infoMessageZuids = mutableSetOf<String>()

            chatList.forEach {
                val lMsgInfo = it.chatHistoryEntity.lMsgInfo
                if (lMsgInfo != null && lMsgInfo.isNotBlank()) {
                    // Retrieve or create the msgInfo object
                    val msgInfoObj =
                        it.tempLastMsgInfoObj ?: (HttpDataWraper.getObject(it.chatHistoryEntity.lMsgInfo) as Hashtable<*, *>?).also { obj ->
                            it.tempLastMsgInfoObj = obj
                        }

                    // Check for "msg" key
                    val msgObj = msgInfoObj?.get("msg")
                    // The sender is passed along so MessageSpanUtil can resolve zuids relative to
                    // who sent the info message.
                    val sender = msgInfoObj?.get("sender") as String?

                    if (msgObj is Hashtable<*, *>) {
                        val zuids = MessageSpanUtil.getZUIdsFromInfoMessage(cliqUser, msgObj, sender)!!
                        zuids.filter { zuid ->
                            !zuid.isNullOrEmpty() && !latestDnameMap.containsKey(zuid)
                        }.forEach { zuid ->
                            infoMessageZuids.add(zuid)
                        }
                    }

                }
            }

            // The database is queried only when at least one unnamed zuid was found.
            if (infoMessageZuids.isNotEmpty()) {
                val dao = SqlToRoomDatabase.getDatabase(context, cliqUser).roomContactsDao()
                val contacts =
                    if (isFromUi) dao.getContactsByids(infoMessageZuids.toList()) else dao.getContactsByidsInSus(
                        infoMessageZuids.toList()
                    )
                val config = ContactsDataHelper.getUserNameConfig(cliqUser)
                contacts.forEach {
                    val resolvedDName = config.getFinalResolvedDName(
                        wmsFirstName = it.firstNameFromWms,
                        wmsLastName = it.lastNameFromWms,
                        wmsDName = it.displayNameFromWms,
                        cliqFirstName = it.firstName,
                        cliqLastName = it.lastName,
                        cliqFullName = it.fullName,
                        cliqDName = it.dName,
                        nickName = it.nickName,
                        sourceName = it.dName
                    )
                    // Empty resolved names are not stored, so later fallbacks such as the stored
                    // title still apply.
                    if (resolvedDName.isNotEmpty()) {
                        latestDnameMap[it.zuid] = resolvedDName
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Same flow as addInfoMsgDNames but for mention keys. Here each row has its own try, so one
     * unparsable message does not stop the rest.
     */
    private suspend fun addMentionDNames(context: Context, cliqUser: CliqUser, chatsList: List<CommonChatHistory>, latestDnameMap: HashMap<String, String>, isFromUi: Boolean) {
        try {
            val mentionedZuids = mutableSetOf<String>()
            chatsList.forEach {
                try {
                    val lastMsgInfo = ZCUtil.getString(it.chatHistoryEntity.lMsgInfo)
                    if (!lastMsgInfo.isNullOrEmpty()) {
                        // The cast to a non-null Hashtable throws when the parse result is not a
                        // map; the per-row catch logs it.
                        val lastMsgInfoTable = it.tempLastMsgInfoObj ?: (HttpDataWraper.getObject(lastMsgInfo) as Hashtable<*, *>).apply {
                            it.tempLastMsgInfoObj = this
                        }
                        val mentionedZuidsInTh = getMentionsFromMsg(lastMsgInfoTable)
                            ?.filter { zuid -> !latestDnameMap.containsKey(zuid) }
                        if (!mentionedZuidsInTh.isNullOrEmpty()) {
                            mentionedZuids.addAll(mentionedZuidsInTh)
                        }
                    }
                } catch (e: CancellationException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                } catch (e: java.lang.Exception) {
                    CliqSdk.setNonFatalException(e)
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
            if (mentionedZuids.isNotEmpty()) {
                val config = ContactsDataHelper.getUserNameConfig(cliqUser)
                val chatContactDao = SqlToRoomDatabase.getDatabase(context, cliqUser).roomContactsDao()
                val contacts = if (isFromUi) chatContactDao.getContactsByids(mentionedZuids.toList()) else chatContactDao.getContactsByidsInSus(mentionedZuids.toList())
                contacts.forEach {
                    val resolvedDName = config.getFinalResolvedDName(
                        wmsFirstName = it.firstNameFromWms,
                        wmsLastName = it.lastNameFromWms,
                        wmsDName = it.displayNameFromWms,
                        cliqFirstName = it.firstName,
                        cliqLastName = it.lastName,
                        cliqFullName = it.fullName,
                        cliqDName = it.dName,
                        nickName = it.nickName,
                        sourceName = it.dName
                    )
                    if (resolvedDName.isNotEmpty()) {
                        latestDnameMap[it.zuid] = resolvedDName
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Returns the keys of meta.mentions, accepting meta and mentions either as maps or as JSON
     * strings. Example: meta "{\"mentions\":{\"123\":{}}}" yields ["123"]. It returns null when
     * meta or mentions is absent.
     */
    fun getMentionsFromMsg(lastMsgInfoTable: Hashtable<*, *>): List<String>? =
        if (lastMsgInfoTable.containsKey("meta")) {
            // Meta JSON that parses to something other than a map makes this cast throw, so
            // callers wrap this call in try blocks.
            val metaObj = lastMsgInfoTable["meta"] as? Hashtable<*, *> ?: run {
                val metaJson = lastMsgInfoTable["meta"] as? String
                (if (metaJson != null) HttpDataWraper.getObject(metaJson) as Hashtable<*, *> else null)
            }
            if (metaObj != null && metaObj.containsKey("mentions")) {
                val mentionsObj = metaObj["mentions"] as? Hashtable<*, *> ?: run {
                    val mentionsJson = metaObj["mentions"] as? String
                    (if (mentionsJson != null) HttpDataWraper.getObject(mentionsJson) as Hashtable<*, *>? else null)
                }
                mentionsObj?.keys?.mapNotNull { zuid ->
                    zuid as? String
                }
            } else {
                null
            }
        } else {
            null
        }

    /**
     * Stores the current user's own display name only when their stored wmsid is among the
     * collected zuids, so the later passes treat it as already known.
     */
    private fun updateUserDname(
        cliqUser: CliqUser, senderList: Set<String>,
        latestDNameMap: HashMap<String, String>) {

        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val userZuid = preferences.getString("wmsid", null)

        if (senderList.contains(userZuid)) {
            val dName = ZCUtil.getDname(cliqUser)
            if (userZuid != null && dName != null) {
                latestDNameMap[userZuid] = dName
            }
        }
    }

    /**
     * Fills latestDnameMap in stages: the preloaded contacts, then a batched lookup for active
     * participants, last-message senders and typing users still missing. It then sets each row's
     * title name, sender name and typing name, and marks bot chats whose last delivered message
     * came from the bot. Any exception ends the remaining stages.
     */
    suspend fun fetchDisplayNames(
        cliqUser: CliqUser, contactList: List<ContactsEntity>,
        chatslist: List<CommonChatHistory>,
        onMainThread: Boolean,
        latestDnameMap: HashMap<String, String>,
    ) {
        try {
            val isLevel5LogsEnabled = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel5LogsEnabled
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.START))
            var timer = System.currentTimeMillis()
            val config = ContactsDataHelper.getUserNameConfig(cliqUser)
            // Each contact's name is resolved through the user's name configuration, which chooses
            // among the server-provided, account and nickname fields.
            contactList.forEach { contact ->
                val zuid = contact.zuid
                var contactDname = config.getFinalResolvedDName(
                    wmsFirstName = contact.firstNameFromWms,
                    wmsLastName = contact.lastNameFromWms,
                    wmsDName = contact.displayNameFromWms,
                    cliqFirstName = contact.firstName,
                    cliqLastName = contact.lastName,
                    cliqFullName = contact.fullName,
                    cliqDName = contact.dName,
                    nickName = contact.nickName,
                    sourceName = contact.dName
                )

                // "&amp;" is decoded last, so an escaped entity stays one level escaped. For
                // example, "&amp;lt;" becomes "&lt;", not "<".
                contactDname = contactDname.replace("&lt;", "<")
                    .replace("&gt;", ">")
                    .replace("&quot;", "\"")
                    .replace("&apos;", "'")
                    .replace("&amp;", "&")
                    .replace("&#39;", "'")

                // Only absent keys are filled, so names set earlier, such as the user's own name
                // from updateUserDname, are not overwritten.
                if (contactDname.isNotEmpty() && !latestDnameMap.containsKey(zuid))
                    latestDnameMap[zuid] = contactDname
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_1)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            val remainingSenderList = mutableSetOf<String>()
            var userZuidFound = false

            chatslist.forEach { chat ->
                val senderZuid = chat.chatHistoryEntity.actPartSenderId
                val deleted = ZCUtil.getInteger(chat.chatHistoryEntity.deleted)
                val participantsCount = ZCUtil.getInteger(chat.chatHistoryEntity.participantsCount)

                // Only rows not marked deleted with at most two participants contribute their
                // active participant. The current user is flagged separately instead of being
                // looked up.
                if ((deleted <= 0 && participantsCount <= 2) && senderZuid != null && senderZuid.trim { it <= ' ' }.isNotEmpty()) {
                    if (cliqUser.zuid == senderZuid) {
                        userZuidFound = true
                    } else {
                        remainingSenderList.add(senderZuid)
                    }
                }
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_2)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()
            // Last-message senders are collected only when the parsed message has a "msg" key,
            // mirroring the sender-name pass further down.
            chatslist.forEach { chat ->
                val msgInfo = ZCUtil.getString(chat.chatHistoryEntity.lMsgInfo)
                if (!msgInfo.isNullOrBlank()) {
                    val msgInfoTable = chat.tempLastMsgInfoObj
                        ?: (HttpDataWraper.getObject(msgInfo) as Hashtable<*, *>?)?.apply {
                            chat.tempLastMsgInfoObj = this
                        }
                    if (msgInfoTable != null && msgInfoTable.containsKey("msg")) {
                        val senderInLmsg = msgInfoTable["sender"] as String?
                        if (!senderInLmsg.isNullOrEmpty()) {
                            if (cliqUser.zuid == senderInLmsg) {
                                userZuidFound = true
                            } else {
                                remainingSenderList.add(senderInLmsg)
                            }
                        }
                    }
                }
            }

            // Typing users are read from TypingStateStore per chat id, so the lookup includes
            // whoever is typing now.
            chatslist.forEach { chat ->
                val typingZuid = TypingStateStore.getTypingWmsId(cliqUser, chat.chatHistoryEntity.chatId)
                if (!typingZuid.isNullOrBlank()) {
                    if (cliqUser.zuid == typingZuid) {
                        userZuidFound = true
                    } else {
                        remainingSenderList.add(typingZuid)
                    }
                }
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_3)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            // The lookup also returns zuids already named; the containsKey check below skips them.
            val senderEntities = if (remainingSenderList.isEmpty()) {
                emptyList()
            } else {
                val contactsDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao()
                if (onMainThread) contactsDao.getDnamesByZUids(remainingSenderList.toList())
                else contactsDao.getDnamesByZUidsInSus(remainingSenderList.toList())
            }

            senderEntities.forEach { entity ->
                if (!latestDnameMap.containsKey(entity.zuid) && entity.dName != null) {
                    val updatedDname = config.getFinalResolvedDName(
                        wmsFirstName = entity.firstNameFromWms,
                        wmsLastName = entity.lastNameFromWms,
                        wmsDName = entity.displayNameFromWms,
                        cliqFirstName = entity.firstName,
                        cliqLastName = entity.lastName,
                        cliqFullName = entity.fullName,
                        cliqDName = entity.dName,
                        nickName = entity.nickName,
                        sourceName = entity.dName
                    )

                    latestDnameMap[entity.zuid] = updatedDname
                }
            }

            if (userZuidFound) {
                val senderDName = ZCUtil.getDname(cliqUser)
                // The user's own name overrides any earlier entry and is stored as an empty string
                // when ZCUtil.getDname returns null.
                latestDnameMap[cliqUser.zuid] = senderDName ?: ""
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_4)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            // Uses the same eligibility test as the collection pass. A zuid with no resolved name
            // falls back to the chat's stored title.
            chatslist.forEach { chat ->
                val senderZuid = chat.chatHistoryEntity.actPartSenderId
                val deleted = ZCUtil.getInteger(chat.chatHistoryEntity.deleted)
                val participantsCount = ZCUtil.getInteger(chat.chatHistoryEntity.participantsCount)

                if ((deleted <= 0 && participantsCount <= 2) && senderZuid != null && senderZuid.trim { it <= ' ' }.isNotEmpty())
                    chat.dNameForTitle = latestDnameMap[senderZuid] ?: chat.chatHistoryEntity.title
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_5)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            chatslist.forEach { chat ->
                val msgInfo = ZCUtil.getString(chat.chatHistoryEntity.lMsgInfo)
                ZCUtil.getString(chat.chatHistoryEntity.chatId)
                if (!msgInfo.isNullOrBlank()) {
                    val msgInfoTable = chat.tempLastMsgInfoObj
                        ?: (HttpDataWraper.getObject(msgInfo) as Hashtable<*, *>?)?.apply {
                            chat.tempLastMsgInfoObj = this
                        }
                    if (msgInfoTable != null && msgInfoTable.containsKey("msg")) {
                        val senderInLmsg = msgInfoTable["sender"] as String?
                        val senderDName = msgInfoTable["dname"] as String?
                        if (!senderInLmsg.isNullOrEmpty())
                            // A freshly resolved name wins over the dname embedded in the message
                            // itself.
                            chat.senderDName = latestDnameMap[senderInLmsg] ?: senderDName
                    }
                }
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_6)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            chatslist.forEach { chat ->
                val zuid = TypingStateStore.getTypingWmsId(cliqUser, chat.chatHistoryEntity.chatId)
                if (!zuid.isNullOrBlank())
                    // May be set to null when the typing user's name could not be resolved.
                    chat.typingUserDName = latestDnameMap[zuid]
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.PART_7)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()

            // For bot chats, the thread-based time replaces lmTime when present. These times are
            // the keys used to look up delivered message metadata.
            val botChats = chatslist.filter {
                ZCUtil.getInteger(it.chatHistoryEntity.cType) == BaseChatAPI.handlerType.BOT.numericType
            }
            val timeList = mutableListOf<Long>()
            botChats.forEach {
                var timeStamp = ZCUtil.getLong(it.chatHistoryEntity.lmTime)
                if (it.threadBasedLMTime != null) {
                    timeStamp = it.threadBasedLMTime!!
                }
                timeList.add(timeStamp)
            }

            val messageDao = SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChatHistoryMessageDao()
            // The result is keyed by chat id, and only messages with the DELIVERED status value
            // are considered.
            val messageMetaDataHashtable = if (onMainThread)
                messageDao.getMessageMeta(timeList, ZohoChatContract.MSGSTATUS.DELIVERED.value())
            else
                messageDao.getMessageMetaInSus(timeList, ZohoChatContract.MSGSTATUS.DELIVERED.value())
            // Every non-bot row is reset to false, so the flag holds only for bot chats.
            chatslist.forEach {
                if (ZCUtil.getInteger(it.chatHistoryEntity.cType) == BaseChatAPI.handlerType.BOT.numericType)
                    it.isTazLastSender =
                        ChatServiceUtil.isTazLastSenderFromMeta(messageMetaDataHashtable[it.chatHistoryEntity.chatId])
                else it.isTazLastSender = false
            }
            if (isLevel5LogsEnabled)
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.D_NAME, LogPurposes.END)) { it.addTimestamp(System.currentTimeMillis() - timer) }
            timer = System.currentTimeMillis()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Reads the per-filter sync-from time from the user's preferences, defaulting to 0. Muted and
     * pin filters return 0 without reading preferences. The when must cover every ChatFilter, so
     * adding a filter forces a decision here.
     */
    fun getHistorySyncFromTimeByType(cliqUser: CliqUser, chatType: ChatFilter): Long {
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val key = when (chatType) {
            ChatFilter.AllChats -> "hsyncftime"
            ChatFilter.DMs -> "dm_history_sync_from_time"
            ChatFilter.Channels -> "channels_history_sync_from_time"
            ChatFilter.GroupChats -> "group_chats_history_sync_from_time"
            ChatFilter.Muted -> return 0 // No specific sync time for muted chats
            ChatFilter.ThreadChats -> "threads_history_sync_from_time"
            ChatFilter.PinFolder, ChatFilter.MyPins -> return 0 // No specific sync time for pinned filter
        }
        return preferences.getLong(key, 0)
    }

    /**
     * Converts the filter to its numeric state and reuses the state-based lookup, so both paths
     * share one key table.
     */
    fun getHistorySyncToTimeByType(cliqUser: CliqUser, chatType: ChatFilter): Long {
        val state = chatType.getToChatState()
        return getHistorySyncToTimeByState(cliqUser, state)
    }

    /**
     * States 1 and 4 share the all-chats key, and every other unlisted state returns 0. For
     * example, state 3 yields 0, so the muted category query's time bound admits every row.
     */
    fun getHistorySyncToTimeByState(cliqUser: CliqUser, chatHistoryState: Int): Long {
        val preferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        val key = when (chatHistoryState) {
            1, 4 -> "hsyncttime"
            5 -> "dm_history_sync_to_time"
            6 -> "channels_history_sync_to_time"
            7 -> "threads_history_sync_to_time"
            8 -> "group_chats_history_sync_to_time"
            else -> return 0
        }
        return preferences.getLong(key, 0)
    }
}
