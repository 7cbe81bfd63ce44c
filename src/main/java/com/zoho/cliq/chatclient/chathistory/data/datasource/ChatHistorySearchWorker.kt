/*
 * Searches the local chat history tables for a query and returns ordered chat and thread matches
 * together with a map of display names keyed by user id. invoke builds one column list, one join
 * list and one shared WHERE clause, then runs three raw queries that differ only in what each
 * appends to that clause. The scored cursor is read first to bucket chats by whether their
 * sanitized title starts with the query, and the priority cursor is then routed through those
 * buckets. A thread search runs in parallel on the IO dispatcher, and its two lists are appended
 * after the matching chat buckets. Unscored rows are collected only when fewer than 20 results
 * exist, and user ids gathered along the way are resolved to names from the contacts table.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.getFinalResolvedDName
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.queries.CommonQueries
import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.BaseChatAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.util.Hashtable
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref

/**
 * Chat history search: builds the search queries, reads the cursors and orders the results.
 */
internal class ChatHistorySearchWorker(
    private val str: String?,
    private val ignoreDms: Boolean,
    private val cliqUser: CliqUser,
    private val ignoreChannels: Boolean,
    private val ignoreBots: Boolean,
    private val chatIdsToBeAlsoIncluded: List<String>?,
    private val source: ChatHistoryLocalDataSource,
    private val limit: Int,
    private val chatIdsToBeIgnored: List<String>?,
    private val filterByChatIds: List<String>?,
    private val ignoreThreads: Boolean
) {

    /**
     * Must be given a scope that can run the async blocks below; each block is awaited before
     * returning. Result order is: priority rows that also start with the query in the scored
     * cursor, other prefix chats newest first, thread prefix matches, contains chats newest first,
     * thread contains matches, then whatever the unscored-row collector adds.
     */
    suspend operator fun invoke(scope: CoroutineScope): Pair<ArrayList<ChatHistorySearchEntity>, Hashtable<String, String>> {
        // Doubles single quotes so the text can sit inside the SQL string literals below, e.g.
        // O'Neil becomes O''Neil; null stays null.
        val searchString = str?.replace("'", "''")
        // Column list shared by all three queries; contact, channel and bot columns are selected
        // only when the matching join below is also added, so each ignore flag must switch both
        // together.
        val projection = ArrayList<String>().apply {
            add("zohochathistory.CHATID")
            add("zohochathistory.TITLE")
            add("zohochathistory.LMSGINFO")
            add("zohochathistory.LMTIME")
            add("zohochathistory.ACTPARTSENDERID")
            add("zohochathistory.PARTICIPANTSCOUNT")
            add("zohochathistory.CTYPE")
            add("zohochathistory.IS_CUSTOM_GROUP")
            add("zohochathistory.ISGUESTCHAT")
            add("zohochathistory.ADDINFO")
            add("zohochathistory.CHAT_SCORE")

            if (!ignoreDms) {
                add("zohocontacts_v2.ZUID")
                add("zohocontacts_v2.DNAME")
                add("zohocontacts_v2.FIRST_NAME")
                add("zohocontacts_v2.LAST_NAME")
                add("zohocontacts_v2.FULL_NAME")
                add("zohocontacts_v2.DISPLAY_NAME_FROM_WMS")
                add("zohocontacts_v2.FIRST_NAME_FROM_WMS")
                add("zohocontacts_v2.LAST_NAME_FROM_WMS")
                add("zohocontacts_v2.NICK_NAME")
                add("zohocontacts_v2.SCODE")
                add("zohocontacts_v2.STYPE")
                add("zohocontacts_v2.EMAIL")
                add("zohocontacts_v2.ZOID")

                add("user_presence_v2.*")
                // Department and designation are aliased to fixed names and each is skipped when
                // the field lookup returns null or an empty column name.
                val departmentName = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "department")
                if (!departmentName.isNullOrEmpty()) {
                    add(departmentName + " as department")
                }
                val designationName = ChatServiceUtil.getUserFieldMatchesName(cliqUser, "designation")
                if (!designationName.isNullOrEmpty()) {
                    add("user_info_data_v2." + designationName + " as designation")
                }
            }

            if (!ignoreChannels) {
                add("zohochannel.OCID")
                add("zohochannel.SCNAME")
                add("zohochannel.DESC")
                add("zohochannel.SCIDCOUNT")
                // TYPE and PHOTOID exist in both zohochannel and bot, so each gets a
                // table-prefixed alias to keep the two apart in one result row.
                add("zohochannel.TYPE as zohochannel_TYPE")
                add("zohochannel.PHOTOID as zohochannel_PHOTOID")
            }

            if (!ignoreBots) {
                add("bot.PHOTOID as bot_PHOTOID")
                add("bot.ID")
                add("bot.STORE_APP_ID")
                add("bot.TYPE as bot_TYPE")
            }
        }.joinToString(",")

        // LEFT OUTER JOINs keep every chat row even when no contact, channel or bot matches,
        // leaving those columns null.
        val joins = ArrayList<String>().apply {
            if (!ignoreDms) {
                // The contact, user info and presence joins match only one-to-one chats that are
                // not custom groups, using ACTPARTSENDERID as the other user's id; other chats get
                // null columns from these tables.
                val joinQualifier =
                    "zohochathistory.CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType} " +
                        "AND zohochathistory.IS_CUSTOM_GROUP = 0"
                add(
                    "LEFT OUTER JOIN zohocontacts_v2 ON " +
                        "(zohocontacts_v2.ZUID = " +
                        "zohochathistory.ACTPARTSENDERID AND $joinQualifier)"
                )
                add(
                    "LEFT OUTER JOIN user_info_data_v2 ON " +
                        "(user_info_data_v2.zuid = " +
                        "zohochathistory.ACTPARTSENDERID AND $joinQualifier)"
                )
                add(
                    "LEFT OUTER JOIN user_presence_v2 ON " +
                        "(user_presence_v2.up_ZUID = " +
                        "zohochathistory.ACTPARTSENDERID AND $joinQualifier)"
                )
            }

            if (!ignoreChannels) {
                add(
                    "LEFT OUTER JOIN zohochannel ON " +
                        "zohochannel.CHATID = zohochathistory.CHATID"
                )
            }

            if (!ignoreBots) {
                add(
                    "LEFT OUTER JOIN bot ON " +
                        "bot.CHID = zohochathistory.CHATID"
                )
            }
        }.joinToString(" ")

        val selectForRecentQueries = StringBuilder()
        // Every row read here has a non-null LMTIME, which the lmTime sort comparators below
        // depend on.
        selectForRecentQueries.append("zohochathistory.LMTIME IS NOT NULL AND (")

        // Included chat ids are quoted and wrapped, e.g. [a, b] becomes ('a','b'); a null list
        // skips the clause.
        val includeIds = chatIdsToBeAlsoIncluded?.joinToString(",") { "'$it'" }?.let { "($it)" }
        if (!includeIds.isNullOrEmpty()) {
            // Included ids are ORed with the text match, so they are selected whatever the query
            // is.
            selectForRecentQueries.append("zohochathistory.CHATID in $includeIds")
            selectForRecentQueries.append(" OR ")
        }

        // Cleaned, lowercased query used for the split-word SQL match, the title starts-with tests
        // and the thread search; a null query becomes the empty string, which every title starts
        // with.
        val sanitizedQuery = str?.removeNonAlphaNumAndExtraSpaces()?.lowercase() ?: ""

        // A non-empty query matches the title anywhere, the split-word search on SANITIZED_NAME,
        // and for DMs a case-insensitive prefix of DNAME or FULL_NAME; an empty or null query
        // turns the group into the constant 1, matching every row.
        if (!str.isNullOrEmpty()) {
            selectForRecentQueries.append(
                "${source.getTitleNameQueryWithTeamChannelColumnHandling("TITLE", true, ignoreChannels)} LIKE '%$searchString%'"
            )
            selectForRecentQueries.append(" OR ")
            selectForRecentQueries.append(
                CommonQueries.getSplitWordSearchQuery(
                    sanitizedQuery,
                    source.getTitleNameQueryWithTeamChannelColumnHandling("zohochathistory.SANITIZED_NAME", false, ignoreChannels)
                )
            )

            if (!ignoreDms) {
                selectForRecentQueries.append(" OR ")
                selectForRecentQueries.append(
                    "zohocontacts_v2.DNAME LIKE '$searchString%' COLLATE NOCASE OR " +
                        "FULL_NAME LIKE '$searchString%' COLLATE NOCASE"
                )
            }
        } else {
            selectForRecentQueries.append("1")
        }

        val limitClause = if (limit > 0) " LIMIT $limit" else ""
        // Closes the group opened after the LMTIME check, so the OR terms above cannot escape the
        // AND conditions appended next.
        selectForRecentQueries.append(")")

        // Rows with these TYPE values are dropped from all three queries.
        selectForRecentQueries.append(" AND zohochathistory.TYPE NOT IN (1,5,6)")

        // Collects the CTYPE value of each ignored kind; e.g. ignoreBots and ignoreDms give NOT IN
        // (bot, chat) plus the custom-group exception below.
        val ctypeFilters = ArrayList<String>()
        if (ignoreBots) {
            ctypeFilters.add(BaseChatAPI.handlerType.BOT.numericType.toString())
        }
        if (ignoreChannels) {
            ctypeFilters.add(BaseChatAPI.handlerType.CHANNEL.numericType.toString())
        }
        if (ignoreDms) {
            ctypeFilters.add(BaseChatAPI.handlerType.CHAT.numericType.toString())
        }

        if (ctypeFilters.isNotEmpty()) {
            selectForRecentQueries.append(" AND (")
            selectForRecentQueries.append("zohochathistory.CTYPE NOT IN (${ctypeFilters.joinToString(",")})")
            // Custom groups share the chat CTYPE, so this OR keeps them when one-to-one chats are
            // ignored.
            if (ignoreDms) {
                selectForRecentQueries.append(" OR (")
                    .append(
                        "zohochathistory.CTYPE = ${BaseChatAPI.handlerType.CHAT.numericType} " +
                            "AND zohochathistory.IS_CUSTOM_GROUP = 1"
                    )
                    .append(")")
            }
            selectForRecentQueries.append(")")
        }

        // Added to the shared clause, so excluded ids hold for all three queries.
        if (!chatIdsToBeIgnored.isNullOrEmpty()) {
            selectForRecentQueries.append(
                " AND zohochathistory.CHATID NOT IN (${chatIdsToBeIgnored.joinToString(",") { "'$it'" }})"
            )
        }

        // Both branches give the same newest-first ordering; the value is spliced into each query
        // as text.
        val orderBy = if (!searchString.isNullOrEmpty()) {
            StringBuilder(" ORDER BY").append(" zohochathistory.LMTIME DESC")
        } else {
            " ORDER BY zohochathistory.LMTIME DESC"
        }

        // The shared clause is copied three times and each copy gets one extra condition, so
        // everything appended above applies to every query.
        val baseOrderedSelection = selectForRecentQueries.toString()
        val builderStartsWith = StringBuilder(baseOrderedSelection)
        // This id filter narrows only the priority query; with no CHAT_SCORE condition, that query
        // returns both scored and unscored chats.
        if (!filterByChatIds.isNullOrEmpty()) {
            builderStartsWith.append(
                " AND zohochathistory.CHATID IN (${filterByChatIds.joinToString(",") { "'$it'" }})"
            )
        }

        val prioritySelectionQuery =
            "SELECT $projection FROM zohochathistory $joins" +
                " WHERE $builderStartsWith $orderBy"
        // All three cursors are opened before any is read; the first two are closed by the use
        // blocks below.
        val cursorPriority = CursorUtility.executeRawQuery(cliqUser, prioritySelectionQuery)

        // Scored chats only; these rows fill the two lookup maps the priority pass depends on.
        val builderNotStartsWith = StringBuilder(baseOrderedSelection).append(
            " AND zohochathistory.CHAT_SCORE IS NOT NULL"
        )
        val notPriorityRecent = "SELECT $projection FROM zohochathistory $joins" +
            " WHERE $builderNotStartsWith $orderBy"
        val cursorNotPriority = CursorUtility.executeRawQuery(cliqUser, notPriorityRecent)

        // Unscored chats; this cursor is read last and only when fewer than 20 results have been
        // gathered.
        val builderContact = StringBuilder(baseOrderedSelection).append(
            " AND zohochathistory.CHAT_SCORE IS NULL"
        )
        val contactRecent = "SELECT $projection FROM zohochathistory $joins" +
            " WHERE $builderContact $orderBy"
        val cursor = CursorUtility.executeRawQuery(cliqUser, contactRecent)

        val finalSearchResults = ArrayList<ChatHistorySearchEntity>()
        // Insertion-ordered, duplicate-free set of user ids whose names are needed; filled by both
        // cursor loops and also handed to the thread search.
        val dnameZuids = LinkedHashSet<String>()
        // Names keyed by user id, shared with the thread search and completed from the contacts
        // table at the end.
        val allResolvedDNames = Hashtable<String, String>()

        // Started at once on IO so the thread search overlaps cursor reading; its first list is
        // appended with the prefix matches and its second with the contains matches.
        val threadsDeferred = scope.async(Dispatchers.IO) {
            source.searchThreadsForDeferred(
                ignoreThreads,
                cliqUser,
                str,
                chatIdsToBeAlsoIncluded,
                limit,
                dnameZuids,
                sanitizedQuery,
                allResolvedDNames
            )
        }

        // Records every chat placed by the priority pass so the leftover recent chats can skip it;
        // it is also handed to the unscored-row collector.
        val searchResultMap = HashMap<String, ChatHistorySearchEntity>()
        val recentAll = ArrayList<ChatHistorySearchEntity>()
        // Keyed by chat id so the priority pass can test membership: scored chats whose title
        // starts with the query, and those whose title does not.
        val recentSanitizedStartsWith = HashMap<String, ChatHistorySearchEntity>()
        val startsWithChatIds = HashMap<String, ChatHistorySearchEntity>()
        val recentSanitizedContains = ArrayList<ChatHistorySearchEntity>()
        val recentNotSanitizedStartsWith = ArrayList<ChatHistorySearchEntity>()
        val recentNotSanitizedContains = ArrayList<ChatHistorySearchEntity>()

        // This scored pass must run before the priority pass, which looks up chat ids in the two
        // maps it fills.
        cursorNotPriority.use { cursorCall1 ->
            while (cursorCall1.moveToNext()) {
                val call1Entity = source.getChatHistorySearchEntitiesFromCursor(cliqUser, cursorCall1)
                val dnames = ChatHistoryUtil.getZuidsForDName(
                    cliqUser,
                    call1Entity.lMsgInfo,
                    call1Entity.cType,
                    call1Entity.actPartSenderId,
                    call1Entity.isCustomGroup
                )
                if (dnames.isNotEmpty()) {
                    dnameZuids.addAll(dnames)
                }
                // Replaces each non-alphanumeric character with a space, collapses space runs,
                // trims and lowercases; e.g. "Dev-Team  #2" becomes "dev team 2", which starts
                // with the query "dev t".
                val strNameSanitized = call1Entity.title
                    .replace(Regex("[^a-zA-Z0-9]"), " ")
                    .replace(Regex("\\s+"), " ")
                    .trim()
                    .lowercase()
                if (strNameSanitized.startsWith(sanitizedQuery, true)) {
                    recentSanitizedStartsWith[call1Entity.chatId] = call1Entity
                } else {
                    startsWithChatIds[call1Entity.chatId] = call1Entity
                }
                recentAll.add(call1Entity)
            }
        }

        // Priority pass: each chat is routed by whether its sanitized title starts with the query
        // and by which scored map already holds its id.
        cursorPriority.use { cursorCall2 ->
            while (cursorCall2.moveToNext()) {
                val call2Entity = source.getChatHistorySearchEntitiesFromCursor(cliqUser, cursorCall2)
                val dnames = ChatHistoryUtil.getZuidsForDName(
                    cliqUser,
                    call2Entity.lMsgInfo,
                    call2Entity.cType,
                    call2Entity.actPartSenderId,
                    call2Entity.isCustomGroup
                )
                if (dnames.isNotEmpty()) {
                    dnameZuids.addAll(dnames)
                }
                val strNameSanitized = call2Entity.title
                    .replace(Regex("[^a-zA-Z0-9]"), " ")
                    .replace(Regex("\\s+"), " ")
                    .trim()
                    .lowercase()
                if (strNameSanitized.startsWith(sanitizedQuery, true)) {
                    // A chat that is both a priority row and a scored prefix match goes straight
                    // into the final list, ahead of everything else, in this query's newest-first
                    // order.
                    if (recentSanitizedStartsWith.containsKey(call2Entity.chatId)) {
                        finalSearchResults.add(call2Entity)
                        searchResultMap[call2Entity.chatId] = call2Entity
                    } else {
                        recentNotSanitizedStartsWith.add(call2Entity)
                        searchResultMap[call2Entity.chatId] = call2Entity
                    }
                } else {
                    // Non-prefix matches; the scored ones are placed first, but the later stable
                    // sort by LMTIME keeps that split only among equal times.
                    if (startsWithChatIds.containsKey(call2Entity.chatId)) {
                        recentSanitizedContains.add(call2Entity)
                        searchResultMap[call2Entity.chatId] = call2Entity
                    } else {
                        recentNotSanitizedContains.add(call2Entity)
                        searchResultMap[call2Entity.chatId] = call2Entity
                    }
                }
            }
        }

        // Recent chats not yet in the results, split into title starts-with and contains matches
        val relevanceRemaining = withContext(Dispatchers.IO) {
            // Only scored chats the priority pass did not place, such as ids left out by
            // filterByChatIds, reach these two lists.
            recentAll
                .filter { !searchResultMap.containsKey(it.chatId) }
                .partition {
                    it.title
                        .replace(Regex("[^a-zA-Z0-9]"), " ")
                        .replace(Regex("\\s+"), " ")
                        .trim()
                        .lowercase()
                        .startsWith(sanitizedQuery, true)
                }
        }

        // Runs alongside the contains block, which does not touch finalSearchResults, so the two
        // blocks share no written state.
        val startsWith = scope.async {
            val startsWithResult = recentNotSanitizedStartsWith.toMutableList()
            startsWithResult.addAll(relevanceRemaining.first)
            // Newest first.
            startsWithResult.sortWith { call1Entity, call2Entity ->
                return@sortWith call2Entity.lmTime.compareTo(call1Entity.lmTime)
            }
            finalSearchResults.addAll(startsWithResult)
        }

        // Contains list: priority non-prefix chats from both groups plus leftover non-prefix
        // scored chats, re-sorted newest first.
        val contains = scope.async {
            val containsResult = recentSanitizedContains.toMutableList()
            containsResult.addAll(recentNotSanitizedContains.toMutableList())
            containsResult.addAll(relevanceRemaining.second)
            containsResult.sortWith { call1Entity, call2Entity ->
                return@sortWith call2Entity.lmTime.compareTo(call1Entity.lmTime)
            }
            containsResult.toMutableList()
        }

        // Awaiting startsWith first keeps chat prefix matches ahead of thread prefix matches in
        // finalSearchResults.
        val startsWithThreads = scope.async {
            startsWith.await()
            finalSearchResults.addAll(threadsDeferred.await().first)
        }

        val containsThreads = scope.async {
            val containsResult = contains.await()
            containsResult.addAll(threadsDeferred.await().second)
            containsResult
        }

        // Must finish before the contains list is appended, so every prefix match stays ahead of
        // every contains match.
        startsWithThreads.await()
        finalSearchResults.addAll(containsThreads.await())

        // The unscored cursor is either passed to the collector or closed here, so both paths
        // release it; with 20 or more results its rows are never read. The ObjectRef wraps
        // finalSearchResults so the collector works on the same list.
        if (finalSearchResults.size < 20) {
            scope.async(Dispatchers.IO) {
                source.collectChatHistorySearchEntities(cursor, cliqUser, searchResultMap, Ref.ObjectRef<ArrayList<ChatHistorySearchEntity>>().apply { element = finalSearchResults })
            }.await()
        } else {
            cursor.close()
        }

        val userNameConfig = ContactsDataHelper.getUserNameConfig(cliqUser)
        // Skips empty ids and ids already named, e.g. by the thread search, so only missing names
        // are looked up in the contacts table.
        val unresolvedDNames = dnameZuids.filter { it.isNotEmpty() && !allResolvedDNames.containsKey(it) }
        if (unresolvedDNames.isNotEmpty()) {
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomContactsDao()
                .getContactsBasicEntities(unresolvedDNames.toList())
                .forEach { entity ->
                    val displayName = userNameConfig.getFinalResolvedDName(
                        entity.firstNameFromWms,
                        entity.lastNameFromWms,
                        entity.displayNameFromWms,
                        entity.firstName,
                        entity.lastName,
                        entity.fullName,
                        entity.dName,
                        entity.nickName,
                        entity.dName
                    )
                    // Empty resolved names are left out, so callers find no entry rather than a
                    // blank name for that id.
                    if (displayName.isNotEmpty()) {
                        allResolvedDNames[entity.zuid] = displayName
                    }
                }
        }

        // Logs the first character of the query, or null when there is none, with the final result
        // count.
        GlobalSearchRepoImpl.addSearchLog(
            "getChatHistoryForSearch_search_${str?.firstOrNull()}_size_${finalSearchResults.size}",
            null
        )
        return Pair(finalSearchResults, allResolvedDNames)
    }
}
