/*
 * Implements the global search repository by combining local database queries and remote API calls
 * for users, bots, channels, departments, threads, chats and messages, and it also keeps recent
 * searches and search relevance. The local get methods query a data source, map cursor rows or
 * records to search entities and close any cursor in a finally block. Most remote fetch methods
 * return Result.failure with a bare Exception when the call is unsuccessful, store what came back
 * locally, and then map it to domain entities. fetchChats joins both paths: it stores the remote
 * chat history first, then reads it back through getChats, filtered by the returned chat ids. The
 * three message search methods share one pattern for resolving bot names and team-channel names,
 * and they page by MESSAGE_SEARCH_LIMIT.
 */
package com.zoho.cliq.chatclient.search.data

import android.database.Cursor
import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.data.datasources.local.BotLocalDataSource
import com.zoho.cliq.chatclient.bots.data.mappers.toBotSearches
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource
import com.zoho.cliq.chatclient.channel.data.datasources.remote.entities.ChannelFetchMode
import com.zoho.cliq.chatclient.channel.data.datasources.remote.services.ChannelRemoteDataSource
import com.zoho.cliq.chatclient.channel.data.mappers.toChannelSearches
import com.zoho.cliq.chatclient.channel.data.mappers.getAllowedChannelsRemoteToChannelSearchDomainEntity
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelTypes
import com.zoho.cliq.chatclient.chathistory.ChatHistoryApiType
import com.zoho.cliq.chatclient.chathistory.ChatHistoryInsertionHandler
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource
import com.zoho.cliq.chatclient.chathistory.domain.usecase.QueryThreadChatsUseCase
import com.zoho.cliq.chatclient.chats.data.datasources.mappers.toThreadChatSearch
import com.zoho.cliq.chatclient.chats.data.datasources.mappers.toSearchDomainEntity
import com.zoho.cliq.chatclient.chats.data.datasources.remote.responses.ChatsApiResponse
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isBotsEnabled
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.ContactsRemoteDataSource
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UsersResponse
import com.zoho.cliq.chatclient.contacts.data.mappers.toUserSearches
import com.zoho.cliq.chatclient.contacts.data.mappers.toUserSearch
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.department.data.datasources.local.DepartmentLocalDataSource
import com.zoho.cliq.chatclient.department.data.datasources.remote.service.DepartmentRemoteDataSource
import com.zoho.cliq.chatclient.department.data.mappers.toRoomEntity as toDepartmentRoomEntity
import com.zoho.cliq.chatclient.department.data.mappers.toDomainEntity as toDepartmentDomainEntity
import com.zoho.cliq.chatclient.department.data.mappers.toDepartmentSearches
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository
import com.zoho.cliq.chatclient.ktx.asyncLaunch
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.search.data.datasources.local.GlobalSearchLocalDataSource
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagSearchEntity
import com.zoho.cliq.chatclient.search.data.datasources.remote.GlobalSearchRemoteDataSource
import com.zoho.cliq.chatclient.search.data.mappers.toRecentChatEntity
import com.zoho.cliq.chatclient.search.data.mappers.toDomainEntity as toMessageSearchDomainEntity
import com.zoho.cliq.chatclient.search.data.mappers.toRoomEntity as toSearchRoomEntity
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearchResult
import com.zoho.cliq.chatclient.search.domain.entities.MessageTagSearchParams
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ContactsUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.log.AppLogger
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Injected repository that holds no mutable state of its own, so every result comes from the data
 * sources passed in. The data sources marked internal stay reachable from the rest of the module,
 * while the rest are private to this class.
 */
class GlobalSearchRepoImpl @Inject constructor(
    /** Search local data sources */
    internal val globalSearchLocalDataSource: GlobalSearchLocalDataSource,
    private val globalSearchRemoteDataSource: GlobalSearchRemoteDataSource,
    internal val contactsLocalDataSource: ContactLocalDataSource,
    private val contactsRemoteDataSource: ContactsRemoteDataSource,
    internal val channelsLocalDataSource: ChannelLocalDataSource,
    internal val chatsLocalDataSource: ChatHistoryLocalDataSource,
    internal val botsLocalDataSource: BotLocalDataSource,
    private val departmentsLocalDataSource: DepartmentLocalDataSource,
    private val departmentsRemoteDataSource: DepartmentRemoteDataSource,
    private val queryThreadChatUseCase: QueryThreadChatsUseCase,
    private val hashTagsRepository: HashTagsRepository
) : GlobalSearchRepository {

    override suspend fun clearRecentSearch(cliqUser: CliqUser) {
        // Deletes the stored recent searches for this user only, because the data source is keyed
        // by the CliqUser.
        globalSearchLocalDataSource.deleteRecentSearch(cliqUser)
    }

    override suspend fun clearRecentChatSearch(cliqUser: CliqUser, chatId: String) {
        // Removes only the recent entry for the given chatId under this user, and leaves the other
        // recent searches in place.
        globalSearchLocalDataSource.deleteChatSearch(cliqUser, chatId)
    }

    override suspend fun clearRecentTagSearch(cliqUser: CliqUser, tagSearch: List<SearchData>) {
        // Each SearchData is converted to its room form in the same order it was given, and the
        // whole list is wrapped in one RecentTagEntity, the same conversion
        // insertTagSearchToRecent uses when it stores tag searches.
        val temp = tagSearch.map { it.toSearchRoomEntity() }
        globalSearchLocalDataSource.deleteTagSearch(
            cliqUser,
            RecentTagEntity(temp)
        )
    }

    override suspend fun getTopRecentSearches(cliqUser: CliqUser): Flow<List<RecentSearch>> {
        // Asks the local store for at most 20 top recent searches, then wraps that source in
        // TopRecentSearchesFlow together with this repository and the user, which produces the
        // RecentSearch lists.
        return TopRecentSearchesFlow(globalSearchLocalDataSource.getTopRecentSearches(cliqUser, 20), this, cliqUser)
    }

    override suspend fun getAllCategorySearch(cliqUser: CliqUser, searchKey: String): List<BaseSearch> {
        TODO("Not yet implemented")
    }

    override suspend fun getDepartments(
        cliqUser: CliqUser,
        searchKey: String,
        includeDepartmentIds: List<String>
    ): List<DepartmentSearch> {
        // Declared outside the try so the finally block can close the cursor even when the query
        // throws, and the safe call covers the case where no cursor was created.
        var cursor: Cursor? = null
        try {
            // Searches the departments by searchKey with a cap of 20 rows and all columns,
            // restricted by includeDepartmentIds as the local query applies it.
            cursor = departmentsLocalDataSource.refreshDepartmentQuery(
                cliqUser = cliqUser,
                columnNames = "*",
                searchText = searchKey,
                departmentIdsIncluded = includeDepartmentIds,
                limit = 20
            )
            // A null cursor yields an empty list rather than an error, so callers always receive a
            // list.
            return cursor?.toDepartmentSearches() ?: emptyList<DepartmentSearch>()
        } finally {
            cursor?.close()
        }
    }

    override suspend fun fetchDepartments(
        cliqUser: CliqUser,
        searchKey: String
    ): Result<List<DepartmentSearch>> {
        // Remote lookup by searchKey, and on success its payload is both cached locally and
        // returned.
        val departments = departmentsRemoteDataSource.getDepartments(cliqUser, searchKey)
        if (!departments.isSuccessFul) {
            return Result.failure(Exception())
        }

        val departmentApiResponse = departments.data
        // The response is written to the local department table before mapping, so a later
        // getDepartments call can find these rows; nothing is stored when data is null.
        departmentApiResponse?.toDepartmentRoomEntity()?.let {
            departmentsLocalDataSource.insertOrUpdateDepartments(cliqUser, it)
        }
        // searchKey is passed into the domain mapper, and a null payload after a successful call
        // becomes an empty success rather than a failure.
        return Result.success(departmentApiResponse?.toDepartmentDomainEntity(searchKey) ?: emptyList())
    }

    override suspend fun getTaggableUsersBots(
        cliqUser: CliqUser,
        searchKey: String,
        ignoreUserIds: List<String>?,
        ignoreBotIds: List<String>?,
        dNameForSelfTag: String?
    ): Pair<List<BaseSearch>, Map<String, TemporaryUserPresence>> {
        // Users, including the optional self entry, are collected first and bots after them, so
        // callers see results in that order; the presence map fills only from the user cursor.
        val searchSpecificData = mutableListOf<BaseSearch>()
        val searchSpecificTempPresence = hashMapOf<String, TemporaryUserPresence>()

        //users search
        var cursor: Cursor? = null
        try {
            // searchKey is passed twice to the contact query, ignoreUserIds are excluded, the
            // result is capped at 20 rows, and the last argument is null here, where getUsers
            // passes priority-less zuids.
            cursor = contactsLocalDataSource.getContactQueryForSearch(
                cliqUser,
                searchKey,
                searchKey,
                ignoreUserIds,
                20,
                null
            )
            val emailID = ZCUtil.getEmailID(cliqUser)
            // Adds the signed-in user as a taggable entry before the cursor results, but only when
            // a display name for self-tagging is given, when that name or the user's email
            // contains searchKey ignoring case, and when the user's own zuid is not in
            // ignoreUserIds. Example: searchKey "ad" matches a display name containing "Ad", and
            // the entry is still skipped if ignoreUserIds holds cliqUser.zuid.
            if (!dNameForSelfTag.isNullOrEmpty()) {
                if ((dNameForSelfTag.contains(searchKey, true) || ((emailID != null && emailID.contains(searchKey, true)))) &&
                    (ignoreUserIds == null || !ignoreUserIds.contains(cliqUser.zuid))) {
                    // The self entry is built from the current user's ids, email and
                    // department/designation, and it carries the fixed values sCode -10 and
                    // usageCount -1 that mark it apart from cursor rows.
                    searchSpecificData.add(
                        UserSearch(
                            zuid = cliqUser.zuid,
                            zoid =  ZCUtil.getOrgID(cliqUser),
                            sCode = -10,
                            dName = dNameForSelfTag,
                            sType = 1,
                            email = ZCUtil.getEmailID(cliqUser),
                            botUserPhotoId = null,
                            departmentAndDesignation = contactsLocalDataSource.getDepartmentAndDesignation(cliqUser),
                            usageCount = -1
                        )
                    )
                }
            }
            // The mapper returns a pair made of the user search list and a map of temporary
            // presence values, and it is given the user-name display config so names are formatted
            // the same way as elsewhere.
            val cursorResult = cursor.toUserSearches(
                contactsLocalDataSource.getUserNameConfig(
                    cliqUser
                )
            )

            // Presence values are merged only when at least one user row was mapped, so an empty
            // result leaves the presence map untouched.
            if (cursorResult.first.isNotEmpty()) {
                searchSpecificData.addAll(cursorResult.first)
                searchSpecificTempPresence.putAll(cursorResult.second)
            }
        } finally {
            cursor?.close()
        }

        //bots search
        cursor = null
        try {
            // Bot query asks for all columns plus DNAME, filters by searchKey, omits ignoreBotIds
            // and caps the result at 20.
            cursor = botsLocalDataSource.refreshBotQuery(
                cliqUser = cliqUser,
                columnNames = "*, DNAME",
                query = searchKey,
                omitList = ignoreBotIds,
                limit = 20
            )
            val innerList = cursor?.toBotSearches(cliqUser)
            if (!innerList.isNullOrEmpty()) {
                searchSpecificData.addAll(innerList)
            }
        } finally {
            cursor?.close()
        }

        // The list may mix UserSearch and bot entries under BaseSearch, and the map holds presence
        // only for users that came from the cursor.
        return Pair(searchSpecificData, searchSpecificTempPresence)
    }

    override suspend fun getUsers(
        cliqUser: CliqUser,
        searchKey: String,
        priorityLessZuids: List<String>?
    ): Pair<List<UserSearch>, Map<String, TemporaryUserPresence>> {
        var cursor: Cursor? = null
        try {
            // Same contact query as the taggable search, but with no ignore list, a cap of 70
            // rows, and priorityLessZuids passed through for the query to handle.
            cursor = contactsLocalDataSource.getContactQueryForSearch(
                cliqUser,
                searchKey,
                searchKey,
                null,
                70,
                priorityLessZuids
            )
            // Returns the mapper's pair directly, so the user list and the presence map come from
            // one pass over the cursor.
            return cursor.toUserSearches(
                contactsLocalDataSource.getUserNameConfig(
                    cliqUser
                )
            )
        } finally {
            cursor?.close()
        }
    }

    override suspend fun fetchUsers(
        cliqUser: CliqUser,
        searchKey: String
    ): Result<Pair<List<UserSearch>, Map<String, TemporaryUserPresence>>> {
        // Remote user search for searchKey with an empty exclusion list and at most 50 results.
        val users = contactsRemoteDataSource.getUsers(
            cliqUser, searchKey, emptyList(), 50
        )
        if (!users.isSuccessFul) {
            return Result.failure(Exception())
        }
        users.data!!.let {
            // The raw response is handed to ContactsUtil before parsing, so whatever it stores or
            // updates happens even if the parsing below yields nothing.
            ContactsUtil.handleGetUsersResponse(cliqUser, it)
        }
        // The same payload is parsed again with the shared Gson into UsersResponse, and
        // toUserSearch applies searchKey to build the pair; a null parse gives an empty list and
        // an empty map.
        val response = RetrofitBuilder.gson.fromJson(users.data, UsersResponse::class.java)
        return Result.success(response?.toUserSearch(searchKey) ?: Pair(emptyList(), emptyMap()))
    }

    override suspend fun getChannels(
        cliqUser: CliqUser,
        searchKey: String,
        includeChannelIds: List<String>?
    ): List<ChannelSearch> {
        var cursor: Cursor? = null
        try {
            // Local channel search capped at 40 rows, limited by includeChannelIds as the data
            // source applies it.
            cursor = channelsLocalDataSource.getChannelsForSearch(
                cliqUser = cliqUser,
                searchKey = searchKey,
                includedChannelIds = includeChannelIds,
                limit = 40
            )
            return cursor?.toChannelSearches() ?: emptyList()
        } finally {
            cursor?.close()
        }
    }

    override suspend fun fetchChannels(
        cliqUser: CliqUser, searchKey: String
    ): Result<List<ChannelSearch>> {
        // Asks only for channels in the Allowed fetch mode matching searchKey, with at most 15
        // results.
        val channels = ChannelRemoteDataSource.getChannels(
            cliqUser = cliqUser,
            mode = ChannelFetchMode.Allowed,
            searchKey = searchKey,
            limit = 15,
        )

        if (!channels.isSuccessFul) {
            return Result.failure(Exception())
        }

        // The body is read once into a string, and that same string feeds both the local store and
        // the mapper.
        val channelsResponse = channels.data?.string()
        // A successful call with a null or empty body returns success with an empty list and
        // stores nothing.
        val stored = if (channelsResponse.isNullOrEmpty()) emptyList()
        else {
            // Channels are persisted through ChannelServiceUtil before mapping, with both boolean
            // flags false, so the local channel tables reflect this response.
            ChannelServiceUtil.handleGetChannelsResponse(
                cliqUser,
                channelsResponse,
                false,
                false
            )
            getAllowedChannelsRemoteToChannelSearchDomainEntity(channelsResponse, searchKey)
        }

        return Result.success(stored)
    }

    override suspend fun getThreads(
        cliqUser: CliqUser,
        searchKey: String,
        limit: Int
    ): Pair<List<ThreadChatSearch>, Map<String, String>> {
        // The local thread query runs on the IO dispatcher, so callers may invoke this from the
        // main thread.
        return withContext(Dispatchers.IO) {
            // includeChatIds is null here, so threads are matched by searchKey alone, up to limit
            // rows.
            val threads = chatsLocalDataSource.getAllThreadsForSearch(
                cliqUser = cliqUser,
                search = searchKey,
                includeChatIds = null,
                limit = limit
            )
            // Only the first element is mapped to ThreadChatSearch, while the second map is
            // returned exactly as the data source produced it.
            Pair(threads.first.toSearchDomainEntity(), threads.second)
        }
    }

    override suspend fun fetchThreads(
        cliqUser: CliqUser,
        searchKey: String,
    ): Result<List<ThreadChatSearch>> {
        // Thread search is delegated to the use case by the user's zuid, and it yields a raw JSON
        // string inside a Result.
        val threadChats = queryThreadChatUseCase(
            cliqUserId = cliqUser.zuid,
            query = searchKey,
        )

        val apiResponse = threadChats.getOrNull()

        // Both a failed use case and a null or empty response string count as failure, so an empty
        // answer is never returned as an empty success here.
        if (threadChats.isFailure || apiResponse.isNullOrEmpty()) {
            return Result.failure(Exception())
        }

        //query a channelDetails map from channel db and pass that as second parameter
        val chatApiResponse = RetrofitBuilder.gson.fromJson(apiResponse, ChatsApiResponse::class.java)
        // Collects the parent chat id of each returned thread, skipping null chats and null ids;
        // duplicates are kept and passed on to the channel lookup.
        val chatIds = chatApiResponse.data?.chats?.mapNotNull { it?.parentChatId } ?: emptyList()

        // The local channel lookup is skipped entirely when no parent ids were found, which avoids
        // a query with an empty id list.
        val channelDetails = if (chatIds.isNotEmpty()) {
            channelsLocalDataSource.getChannelByChatIds(cliqUser, chatIds = chatIds)
        } else {
            emptyList()
        }
        // Keys channels by chatId, with a null id mapped to an empty string, and when two channels
        // share a key the later one wins.
        val chatIdChannelMap = channelDetails.associateBy { it.chatId.orEmpty() }

        // The mapper attaches channel details to each thread through this map, keyed by parent
        // chat id.
        val domainEntity = chatApiResponse.toThreadChatSearch(channels = chatIdChannelMap)
        return Result.success(domainEntity)
    }

    override suspend fun getChats(cliqUser: CliqUser, searchKey: String, chatsToBeIncluded: List<String>, chatsToBeIgnored: List<String>, ignoreDms: Boolean, ignoreChannels: Boolean, ignoreBots: Boolean, ignoreThreads: Boolean, filterByChatIds: List<String>, limit: Int) : Triple<List<ChatSearch>, Map<String, TemporaryUserPresence>, Map<String, String>>{
        // Runs getChatsForSearch on the IO dispatcher and returns its triple unchanged: the chat
        // list, temporary presence by key, and a string map.
        return withContext(Dispatchers.IO) {
            getChatsForSearch(
                cliqUser = cliqUser,
                searchKey = searchKey,
                ignoreDms = ignoreDms,
                ignoreChannels = ignoreChannels,
                ignoreBots = ignoreBots,
                ignoreThreads = ignoreThreads,
                chatsToBeIncluded = chatsToBeIncluded,
                chatsToBeIgnored = chatsToBeIgnored,
                filterByChatIds = filterByChatIds,
                limit = limit
            )
        }
    }

    override suspend fun fetchChats(
        cliqUser: CliqUser,
        searchKey: String,
        limit: Int,
        relevance: Boolean
    ): Result<Triple<List<ChatSearch>, Map<String, TemporaryUserPresence>, Map<String, String>>> {
        // Remote chat search by title, where limit and relevance go to the server only.
        val searchResult = globalSearchRemoteDataSource.getGlobalSearch(
            cliqUser = cliqUser,
            limit = limit,
            title = searchKey,
            relevance = relevance
        )

        // A failed call logs the failure cause's stack trace through addSearchLog, tagged
        // FetchChats, before returning failure.
        if (!searchResult.isSuccessFul) {
            addSearchLog(
                log = "fetchChats_failure_" + Log.getStackTraceString(searchResult.failureCause),
                chatIds = null,
                logComponent = AppLogger.LogComponent.FetchChats
            )
            return Result.failure(Exception())
        }

        val data = searchResult.data?.string()
        // An empty body is logged with only the first character of searchKey and is treated as
        // success with empty results, unlike the failure path above.
        if (data.isNullOrEmpty()) {
            addSearchLog(
                log = "fetchChats_${searchKey.firstOrNull()}_responce_null_or_empty",
                chatIds = null,
                logComponent = AppLogger.LogComponent.FetchChats
            )
            return Result.success(Triple(emptyList(), emptyMap(), emptyMap()))
        }

        // Parses the body into a Hashtable and stores it as FINDCHATS chat history with zero time
        // bounds and no pinned, drafted, user or title filters. The chat ids it returns, which may
        // be null, drive both the relevance insert and the local read below.
        val chatIds = ChatHistoryInsertionHandler.handleChatHistoryResponse(
            cliqUser = cliqUser,
            response = HttpDataWraper.getObject(data) as Hashtable<*, *>,
            chatHistoryType = ChatHistoryApiType.FINDCHATS,
            fromTime = 0L,
            toTime = 0L,
            isPinnedChats = false,
            isDraftedChats = false,
            userId = null,
            msgTitle = null
        )

        // insertSearchRelevanceAndLog is started through asyncLaunch and is not awaited, so this
        // method returns before it finishes. The result returned below comes only from the local
        // query, which runs against whatever handleChatHistoryResponse has just stored.
        asyncLaunch(Dispatchers.IO) {
            insertSearchRelevanceAndLog(
                cliqUser = cliqUser,
                searchKey = searchKey,
                chatIds = chatIds ?: arrayListOf(),
                limit = limit
            )
        }

        // Modules disabled in the client sync configuration become ignore flags, so DMs, channels
        // or bots switched off for this client are left out of the local query.
        val syncConfig = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val ignoreDms = !syncConfig.moduleConfig.isDmEnabled()
        val ignoreChannels = !syncConfig.moduleConfig.isChannelEnabled()
        val ignoreBots = !syncConfig.moduleConfig.isBotsEnabled()

        // The local read is restricted to the chat ids just stored, through both chatsToBeIncluded
        // and filterByChatIds, and is capped at 100 whatever limit was passed. Example: limit 10
        // with 25 stored ids still returns up to 100 matching chats.
        val result = getChats(
            cliqUser = cliqUser,
            searchKey = searchKey,
            chatsToBeIncluded = chatIds.orEmpty(),
            chatsToBeIgnored = emptyList(),
            ignoreDms = ignoreDms,
            ignoreChannels = ignoreChannels,
            ignoreBots = ignoreBots,
            ignoreThreads = false,
            filterByChatIds = chatIds.orEmpty(),
            limit = 100
        )

        return Result.success(result)
    }

    override suspend fun clearOldSearchHistory(
        cliqUser: CliqUser, limit: Int
    ) {
        // Delegates pruning of search history to the local source, which decides how limit is
        // applied.
        globalSearchLocalDataSource.clearOldSearchHistory(cliqUser, limit)
    }

    override suspend fun doMessageSearch(
        cliqUser: CliqUser,
        rawSearchText: String,
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean,
        pageNo: Int?
    ): Result<MessageSearchResult> {
        // Plain message search, where the raw text is sent both as the raw input and as the
        // message query, with a fixed page size of MESSAGE_SEARCH_LIMIT.
        val searchResponse = globalSearchRemoteDataSource.getMessages(
            cliqUser = cliqUser,
            rawSearchInput = rawSearchText,
            message = rawSearchText,
            searchInFile = includeFileContent,
            includeAllowedChannels = includeAllowedChannels,
            limit = MESSAGE_SEARCH_LIMIT,
            pageNo = pageNo
        )

        if (searchResponse.isSuccessFul) {
            val searchApiResponse = searchResponse.data
            // Distinct bot senders, meaning sender ids that start with "b-", taken in order of
            // first appearance; messages without a sender are dropped.
            val senderList = searchApiResponse?.data?.messages?.filter { itE ->
                itE.sender?.startsWith("b-") ?: false
            }?.mapNotNull { it.sender }?.toSet()?.toList()
            // For each message, a team channel contributes its chid and any other message
            // contributes its parentChatId, empty or null ids are discarded, and the set removes
            // duplicates. Example: two messages in the same team channel give one chid.
            val chidList = searchApiResponse?.data?.messages
                ?.mapTo(mutableSetOf()) { msg ->
                    if (msg.channeltype == ChannelTypes.TEAM_CHANNEL.channelType.toString()) {
                        msg.chid.takeUnless { it.isNullOrEmpty() }
                    } else {
                        msg.parentChatId.takeUnless { it.isNullOrEmpty() }
                    }
                }
                ?.filterNotNull()
                ?.toList().orEmpty()

            // Bot names and team-channel names are looked up only when there are ids to look up,
            // and are otherwise passed to the mapper as null.
            val botDetails =if (senderList.isNullOrEmpty()) null else botsLocalDataSource.getBotIdAndNames(cliqUser, senderList)
            val channelTeamNameMap = if (chidList.isNotEmpty()) {
                channelsLocalDataSource.getChannelTeamNameByChatIds(cliqUser, chidList)
            } else {
                null
            }
            val domainMessageResponse = searchApiResponse?.toMessageSearchDomainEntity(
                cliqUser, botDetails, channelTeamNameMap
            ) ?: emptyList()
            // A missing pageNo is reported as page 1. hasMore is true when a full page came back;
            // for example, 20 messages mean another page may exist, while 7 mean this is the last.
            return Result.success(
                MessageSearchResult(
                    searchKey = rawSearchText,
                    messages = domainMessageResponse,
                    currentPage = pageNo ?: 1,
                    hasMore = domainMessageResponse.size >= MESSAGE_SEARCH_LIMIT,
                    includeFileContent = includeFileContent,
                    includeAllowedChannels = includeAllowedChannels,
                    messageTagSearchParams = null,
                    lastModifiedTime = System.currentTimeMillis()
                )
            )
        }

        return Result.failure(Exception())
    }

    override suspend fun doMessageSearchTags(
        cliqUser: CliqUser,
        searchData: List<SearchData>,
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean
    ): Result<MessageSearchResult> {
        // Multi-valued filters (from, to, in, hashtags, file objects) accumulate every matching
        // item, while the single-valued ones below keep only the last item of their kind.
        val fromUserIds = arrayListOf<String>()
        val toUserIds = arrayListOf<String>()
        val inChatIds = arrayListOf<String>()
        val hashTagIds = arrayListOf<String>()
        val fileObjectIds = arrayListOf<String>()
        var linkSearchContent: String? = null
        var fileSearchContent: String? = null
        var fileNameSearchContent: String? = null
        var rawSearchContent: String = ""
        var fromTime: Long? = null
        var toTime: Long? = null

        // The raw content of every item is joined with single spaces; for example, items whose raw
        // contents are A and B give "A B". This joined text becomes the raw input, the result's
        // searchKey, and the message field of the saved params.
        val searchText = searchData.joinToString(" ") {
            it.getRawSearchContent()
        }

        searchData.forEach {
            when (it) {
                is SearchData.RawText -> {
                    // Only the last RawText item survives, and this value is what is sent as the
                    // message query, separate from the joined text above.
                    rawSearchContent = it.searchValue
                }

                is SearchData.TagFilterData.From -> {
                    fromUserIds.add(it.id)
                }

                is SearchData.TagFilterData.To -> {
                    toUserIds.add(it.id)
                }

                is SearchData.TagFilterData.In -> {
                    inChatIds.add(it.chatDetails.chatId)
                }

                is SearchData.TagFilterData.LinkHas -> {
                    linkSearchContent = it.searchValue
                }

                is SearchData.TagFilterData.FileHas -> {
                    fileSearchContent = it.searchValue
                }

                is SearchData.TagFilterData.FileNameHas -> {
                    // File name filters are lowercased before sending, while link and file content
                    // filters are sent as given.
                    fileNameSearchContent = it.searchValue.lowercase()
                }

                is SearchData.TagFilterData.TimeBasedFilterData -> {
                    // A later time filter overwrites both bounds of an earlier one.
                    it.getStartAndEndTimeStamp().let { data ->
                        fromTime = data.first
                        toTime = data.second
                    }
                }

                is SearchData.TagFilterData.HashTags -> {
                    // Hashtag ids are numeric on the filter and are sent as strings.
                    hashTagIds.add(it.tagId.toString())
                }

                is SearchData.TagFilterData.FileObject -> {
                    fileObjectIds.add(it.searchValue)
                }
            }
        }

        // All collected filters go out in one request for the first page, with no page number
        // passed.
        val searchResponse = globalSearchRemoteDataSource.getMessages(
            cliqUser = cliqUser,
            fromUserIds = fromUserIds,
            toUserIds = toUserIds,
            inChatIds = inChatIds,
            hashTagsIds = hashTagIds,
            fileObjects = fileObjectIds,
            fromTime = fromTime,
            toTime = toTime,
            fileNameSearchContent = fileNameSearchContent,
            fileSearchContent = fileSearchContent,
            rawSearchInput = searchText,
            message = rawSearchContent,
            linkSearchContent = linkSearchContent,
            searchInFile = includeFileContent,
            includeAllowedChannels = includeAllowedChannels,
            limit = MESSAGE_SEARCH_LIMIT
        )

        if (searchResponse.isSuccessFul) {
            val searchApiResponse = searchResponse.data
            val senderList = searchApiResponse?.data?.messages?.filter { itE ->
                itE.sender?.startsWith("b-") ?: false
            }?.mapNotNull { it.sender }?.toSet()?.toList()
            val chidList = searchApiResponse?.data?.messages
                ?.mapTo(mutableSetOf()) { msg ->
                    if (msg.channeltype == ChannelTypes.TEAM_CHANNEL.channelType.toString()) {
                        msg.chid.takeUnless { it.isNullOrEmpty() }
                    } else {
                        msg.parentChatId.takeUnless { it.isNullOrEmpty() }
                    }
                }
                ?.filterNotNull()
                ?.toList().orEmpty()
            val botDetails = if (senderList.isNullOrEmpty()) null else botsLocalDataSource.getBotIdAndNames(cliqUser, senderList)
            val channelTeamNameMap = if (chidList.isNotEmpty()) {
                channelsLocalDataSource.getChannelTeamNameByChatIds(cliqUser, chidList)
            } else {
                null
            }
            val domainMessageResponse = searchApiResponse?.toMessageSearchDomainEntity(
                cliqUser, botDetails, channelTeamNameMap
            ) ?: emptyList()
            // The exact filters used are saved so doMessageSearchTagsNextSet can repeat the same
            // query for later pages.
            val messageTagSearchParams = MessageTagSearchParams(
                fromUserIds = fromUserIds,
                toUserIds = toUserIds,
                inChatIds = inChatIds,
                hashTagIds = hashTagIds,
                fileObjectIds = fileObjectIds,
                linkSearchContent = linkSearchContent,
                fileSearchContent = fileSearchContent,
                fileNameSearchContent = fileNameSearchContent,
                rawSearchContent = rawSearchContent,
                fromTime = fromTime,
                toTime = toTime,
                message = searchText
            )
            return Result.success(
                MessageSearchResult(
                    searchKey = searchText,
                    messages = domainMessageResponse,
                    currentPage = 1,
                    hasMore = domainMessageResponse.size >= MESSAGE_SEARCH_LIMIT,
                    includeFileContent = includeFileContent,
                    includeAllowedChannels = includeAllowedChannels,
                    messageTagSearchParams = messageTagSearchParams,
                    lastModifiedTime = System.currentTimeMillis()
                )
            )
        }

        return Result.failure(Exception())
    }

    override suspend fun doMessageSearchTagsNextSet(
        cliqUser: CliqUser,
        messageTagSearchParams: MessageTagSearchParams,
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean,
        pageNo: Int
    ): Result<MessageSearchResult> {
        // Rebuilds the request from the saved params using the same mapping as the first page: the
        // saved joined text goes as the raw input and the saved raw content goes as the message
        // query.
        val searchResponse = globalSearchRemoteDataSource.getMessages(
            cliqUser = cliqUser,
            fromUserIds = messageTagSearchParams.fromUserIds,
            toUserIds = messageTagSearchParams.toUserIds,
            inChatIds = messageTagSearchParams.inChatIds,
            hashTagsIds = messageTagSearchParams.hashTagIds,
            fileObjects = messageTagSearchParams.fileObjectIds,
            fromTime = messageTagSearchParams.fromTime,
            toTime = messageTagSearchParams.toTime,
            fileNameSearchContent = messageTagSearchParams.fileNameSearchContent,
            fileSearchContent = messageTagSearchParams.fileSearchContent,
            rawSearchInput = messageTagSearchParams.message,
            message = messageTagSearchParams.rawSearchContent,
            linkSearchContent = messageTagSearchParams.linkSearchContent,
            searchInFile = includeFileContent,
            includeAllowedChannels = includeAllowedChannels,
            limit = MESSAGE_SEARCH_LIMIT,
            pageNo = pageNo
        )

        if (searchResponse.isSuccessFul) {
            val searchApiResponse = searchResponse.data
            // Same bot-sender and channel-id resolution as in the other two message searches,
            // applied to this page's messages.
            val senderList = searchApiResponse?.data?.messages?.filter { itE ->
                itE.sender?.startsWith("b-") ?: false
            }?.mapNotNull { it.sender }?.toSet()?.toList()
            val chidList = searchApiResponse?.data?.messages
                ?.mapTo(mutableSetOf()) { msg ->
                    if (msg.channeltype == ChannelTypes.TEAM_CHANNEL.channelType.toString()) {
                        msg.chid.takeUnless { it.isNullOrEmpty() }
                    } else {
                        msg.parentChatId.takeUnless { it.isNullOrEmpty() }
                    }
                }
                ?.filterNotNull()
                ?.toList().orEmpty()
            val botDetails = if (senderList.isNullOrEmpty()) null else botsLocalDataSource.getBotIdAndNames(cliqUser, senderList)
            val channelTeamNameMap = if (chidList.isNotEmpty()) {
                channelsLocalDataSource.getChannelTeamNameByChatIds(cliqUser, chidList)
            } else {
                null
            }
            val domainMessageResponse = searchApiResponse?.toMessageSearchDomainEntity(
                cliqUser, botDetails, channelTeamNameMap
            ) ?: emptyList()
            // The page number is echoed back as given, and the saved params are passed on so that
            // further pages can continue from this result.
            return Result.success(
                MessageSearchResult(
                    searchKey = messageTagSearchParams.rawSearchContent,
                    messages = domainMessageResponse,
                    currentPage = pageNo,
                    hasMore = domainMessageResponse.size >= MESSAGE_SEARCH_LIMIT,
                    includeFileContent = includeFileContent,
                    includeAllowedChannels = includeAllowedChannels,
                    messageTagSearchParams = messageTagSearchParams,
                    lastModifiedTime = System.currentTimeMillis()
                )
            )
        }

        return Result.failure(Exception())
    }

    override suspend fun getBots(cliqUser: CliqUser, searchKey: String): List<BotSearch> {
        var cursor: Cursor? = null

        try {
            // Bot search with all columns and a cap of 30, positional arguments this time, and a
            // null cursor yields an empty list.
            cursor = botsLocalDataSource.refreshBotQuery(cliqUser, "*", searchKey, 30)
            return cursor?.toBotSearches(cliqUser) ?: emptyList()
        } finally {
            cursor?.close()
        }
    }

    override fun shouldIncludeFileContentInMessageSearch(cliqUser: CliqUser): Boolean {
        // Returns false whatever the user, and does not read any stored setting.
        return false
    }

    override suspend fun insertTagSearchToRecent(cliqUser: CliqUser, tagSearch: List<SearchData>) {
        // Each tag search is stored as one entity stamped with the current wall-clock time, and
        // the item order is preserved.
        val temp = tagSearch.map { it.toSearchRoomEntity() }
        val timeStamp = System.currentTimeMillis()
        globalSearchLocalDataSource.insertTagSearch(
            cliqUser,
            RecentTagSearchEntity(temp, timeStamp)
        )
    }

    override suspend fun insertRecentChatSearch(cliqUser: CliqUser, baseSearch: BaseSearch) {
        // Only a NullPointerException, whether from mapping the search or from the insert, is
        // caught and logged. Any other exception still reaches the caller.
        try {
            val recentChatEntity = baseSearch.toRecentChatEntity()
            globalSearchLocalDataSource.insertChatSearch(cliqUser, recentChatEntity)
        } catch (e: NullPointerException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    override suspend fun getHashTags(
        cliqUser: CliqUser, hashTag: String
    ): Result<List<HashTagsData>> {
        // Hashtag lookup is passed straight to HashTagsRepository, and its Result is returned
        // unchanged.
        return hashTagsRepository.searchTags(cliqUser, hashTag)
    }

    override suspend fun insertSearchRelevance(
        cliqUser: CliqUser, relevanceData: SearchRelevanceEntity
    ): Long {
        // Returns the Long produced by the local insert, unchanged.
        return globalSearchLocalDataSource.insertSearchRelevance(cliqUser, relevanceData)
    }

    override suspend fun getSearchRelevance(
        cliqUser: CliqUser, searchKey: String
    ): SearchRelevanceEntity? {
        // Null when no relevance row is stored for searchKey.
        return globalSearchLocalDataSource.getSearchRelevance(cliqUser, searchKey)
    }

    companion object {
        /**
         * Page size sent with every message search and the threshold for hasMore.
         */
        const val MESSAGE_SEARCH_LIMIT = 20
        /**
         * Static so it can be called without a repository instance, such as from fetchChats or
         * code outside this class. The logComponent defaults to AllSearch.
         */
        fun addSearchLog(
            log: String, chatIds: List<String>?,
            logComponent: AppLogger.LogComponent = AppLogger.LogComponent.AllSearch
        ) {
            val currentUser = CommonUtil.getCurrentUser()
            // Logging happens only when there is a current user and level-4 logs are enabled for
            // that user, so otherwise this call does nothing.
            if (currentUser != null && ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.isLevel4LogsEnabled()) {
                PNSEvent.log(
                    currentUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.GLOBAL_SEARCH_REPO_IMPL,
                        logComponent,
                    )
                ) {
                    // The log text is added first as a custom id, followed by every chat id when a
                    // list is given.
                    it.addCustomId(log)
                    if (chatIds != null) {
                        it.addCustomId(*chatIds.toTypedArray())
                    }
                }
            }
        }
    }
}
