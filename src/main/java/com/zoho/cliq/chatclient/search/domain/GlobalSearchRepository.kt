/*
 * Declares the search contract that global search depends on: per-category lookups for users,
 * chats, channels, bots, departments, threads and hashtags, recent-search and relevance history,
 * and message search. Every method takes a CliqUser, so each result and history entry is tied to
 * one account. The get* lookups return plain values. The fetch* calls, getHashTags and the message
 * searches wrap their answer in Result, so callers handle failure as a value.
 */
package com.zoho.cliq.chatclient.search.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.contacts.domain.entities.UserSearch
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.hashtags.HashTagsData
import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearchResult
import com.zoho.cliq.chatclient.search.domain.entities.MessageTagSearchParams
import com.zoho.cliq.chatclient.search.domain.entities.RecentSearch
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import kotlinx.coroutines.flow.Flow

interface GlobalSearchRepository {
    /**
     * This is the only non-suspending method here. Its Boolean pairs with the includeFileContent
     * flag that all three message searches take.
     */
    fun shouldIncludeFileContentInMessageSearch(cliqUser: CliqUser) : Boolean

    suspend fun insertSearchRelevance(cliqUser: CliqUser, relevanceData: SearchRelevanceEntity) : Long

    /**
     * The result is nullable, so callers must handle a searchKey that has no stored relevance
     * entry.
     */
    suspend fun getSearchRelevance(cliqUser: CliqUser,searchKey: String): SearchRelevanceEntity?

    suspend fun getAllCategorySearch(cliqUser: CliqUser,searchKey: String): List<BaseSearch>

    suspend fun insertTagSearchToRecent(cliqUser: CliqUser, tagSearch: List<SearchData>)

    suspend fun clearRecentTagSearch(cliqUser: CliqUser, tagSearch: List<SearchData>)

    suspend fun clearRecentSearch(cliqUser: CliqUser)

    suspend fun clearRecentChatSearch(cliqUser: CliqUser, chatId: String)

    suspend fun clearOldSearchHistory(cliqUser: CliqUser, limit: Int)

    suspend fun insertRecentChatSearch(cliqUser: CliqUser, baseSearch: BaseSearch)

    /**
     * It suspends, then hands back a Flow, which can emit new lists over time rather than a single
     * snapshot.
     */
    suspend fun getTopRecentSearches(cliqUser: CliqUser): Flow<List<RecentSearch>>

    /**
     * Besides the matches, it returns a presence map keyed by String, so callers can show status
     * without a second lookup.
     */
    suspend fun getUsers(cliqUser: CliqUser, searchKey: String, priorityLessZuids: List<String>?): Pair<List<UserSearch>, Map<String, TemporaryUserPresence>>

    /**
     * The include and ignore lists, filterByChatIds and the four ignore flags narrow the chats
     * considered. The Triple holds the matches, a presence map and a String-to-String map.
     */
    suspend fun getChats(
        cliqUser: CliqUser,
        searchKey: String,
        chatsToBeIncluded: List<String>,
        chatsToBeIgnored: List<String>,
        ignoreDms: Boolean,
        ignoreChannels: Boolean,
        ignoreBots: Boolean,
        ignoreThreads: Boolean,
        filterByChatIds: List<String>,
        limit: Int
    ) : Triple<List<ChatSearch>, Map<String, TemporaryUserPresence>, Map<String, String>>

    suspend fun getChannels(cliqUser: CliqUser, searchKey: String, includeChannelIds: List<String>?): List<ChannelSearch>

    suspend fun getBots(cliqUser: CliqUser, searchKey: String): List<BotSearch>

    suspend fun getDepartments(cliqUser: CliqUser, searchKey: String, includeDepartmentIds: List<String>) : List<DepartmentSearch>

    suspend fun getThreads(
        cliqUser: CliqUser,
        searchKey: String,
        limit: Int
    ): Pair<List<ThreadChatSearch>, Map<String, String>>

    /**
     * Users and bots come back in one BaseSearch list. dNameForSelfTag is nullable, so the
     * self-tag name is optional.
     */
    suspend fun getTaggableUsersBots(cliqUser: CliqUser, searchKey: String, ignoreUserIds: List<String>?, ignoreBotIds: List<String>?, dNameForSelfTag: String?): Pair<List<BaseSearch>, Map<String, TemporaryUserPresence>>

    suspend fun getHashTags(cliqUser: CliqUser, hashTag: String): Result<List<HashTagsData>>

    /**
     * With only cliqUser and searchKey passed, limit is 10 and relevance is true.
     */
    suspend fun fetchChats(cliqUser: CliqUser, searchKey: String, limit: Int = 10, relevance: Boolean = true) : Result<Triple<List<ChatSearch>, Map<String, TemporaryUserPresence>, Map<String, String>>>

    suspend fun fetchUsers(cliqUser: CliqUser, searchKey: String) : Result<Pair<List<UserSearch>, Map<String, TemporaryUserPresence>>>

    suspend fun fetchChannels(cliqUser: CliqUser, searchKey: String): Result<List<ChannelSearch>>

    suspend fun fetchDepartments(cliqUser: CliqUser, searchKey: String): Result<List<DepartmentSearch>>

    suspend fun fetchThreads(cliqUser: CliqUser, searchKey: String): Result<List<ThreadChatSearch>>

    /**
     * pageNo is nullable here, while doMessageSearchTagsNextSet requires one and continues from
     * MessageTagSearchParams instead of a SearchData list.
     */
    suspend fun doMessageSearch(
        cliqUser: CliqUser,
        rawSearchText: String,
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean,
        pageNo: Int?
    ): Result<MessageSearchResult>

    suspend fun doMessageSearchTags(
        cliqUser: CliqUser,
        searchData: List<SearchData>,
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean
    ): Result<MessageSearchResult>

    suspend fun doMessageSearchTagsNextSet(
        cliqUser: CliqUser,
        messageTagSearchParams: MessageTagSearchParams,
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean,
        pageNo: Int
    ): Result<MessageSearchResult>
}
