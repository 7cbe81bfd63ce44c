/*
 * Runs chat search for one search tab. Each query change is normalized and compared with the last
 * key. It is then answered from a per-key relevance cache, and also from a remote fetch when that
 * cache is missing or older than an hour. Results are published to the searchResult flow, and user
 * presence is collected in a Compose state map. Only one searchJob runs at a time: a new query
 * cancels the previous one, and remote results that arrive after the key has changed are dropped.
 * getGlobalSearch separately refreshes the empty-key relevance cache at most once a day and trims
 * old history.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.BotChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChannelChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.DmChatSearch
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isBotsEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isChannelEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isDmEnabled
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When supportEmptyKeySearch is true, a null or empty query is searched with the key "" instead of
 * clearing the results.
 */
class ChatsCategoryModel(
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableStateFlow<ChatsSearchResult> = MutableStateFlow(
        ChatsSearchResult.default
    ),
    private val supportEmptyKeySearch: Boolean = false,
    private val type: SearchTabsType = SearchTabsType.Chats
) : SearchCategoryModel<ChatSearch>(
    scope
) {

    /**
     * Cleared when each new search job starts, then filled by handleSearchResult and
     * updateTemporaryPresence. As a snapshot state map, Compose readers recompose when it changes.
     */
    val presenceMap: SnapshotStateMap<String, TemporaryUserPresence> = mutableStateMapOf()

    /**
     * Keys are sanitized search keys and values are the chat ids of the last non-empty result for
     * that key. It is only ever written in this class.
     */
    private val searchKeyToChatIdsMapping: HashMap<String, List<String>> = HashMap()

    private val botsEnabled =
        ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isBotsEnabled()


    /**
     * Setting currentSearchKey to null means the next non-empty key can never equal it, so a fresh
     * search always starts.
     */
    private fun resetSearch() {
        currentSearchKey = null
        searchJob?.cancel()
        searchResult.value = ChatsSearchResult.default
    }


    fun getGlobalSearch() {

        scope.launch(Dispatchers.IO) {

            val cachedData = globalSearchRepository.getSearchRelevance(cliqUser, "")
            // 86_400_000 ms is 24 hours. A missing createdTime counts as 0, so the difference is
            // the whole epoch time and the cache is treated as stale.
            val isCacheValid =
                System.currentTimeMillis() - (cachedData?.createdTime ?: 0) <= 86_400_000L
            if (cachedData != null && isCacheValid) {
                // Cached relevance data is still fresh; nothing to refresh
                return@launch
            } else {
                // Refetches chats for the empty key when that cache is absent or stale.
                globalSearchRepository.fetchChats(
                    cliqUser,
                    "",
                    500,
                    true
                )
            }

            // History trimming only runs after a refetch, because the fresh-cache branch returns
            // before reaching it.
            globalSearchRepository.clearOldSearchHistory(
                cliqUser,
                100
            )
        }
    }

    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {

        if (searchKey.isNullOrEmpty() && !supportEmptyKeySearch) {
            resetSearch()
            return
        }
        val sanitizedSearchKey = searchKey?.let {
            // Strips only leading @ and # characters, collapses whitespace, trims and lowercases.
            // For example, "@@John   Doe " becomes "john doe", while " @john" keeps its @ because
            // the space comes first.
            it.replace(Regex("^[@#]+"), "")
                .replace(Regex("\\s+"), " ")
                .trim()
                .lowercase()
        } ?: ""


        // "@john" and "john " sanitize to the same key, so typing one after the other does not
        // restart the search.
        if (currentSearchKey == sanitizedSearchKey) {
            return
        }

        currentSearchKey = sanitizedSearchKey
        searchJob?.cancel()
        dataSyncingState.value = false
        searchJob = scope.launch(Dispatchers.IO) {


            // The job may already be cancelled by a newer query before its body starts.
            if(isActive.not()){
                return@launch
            }

            // Presence from an earlier query should not carry over into this one.
            presenceMap.clear()

            val lastApiCallTime = searchKeyApiTimeMap[sanitizedSearchKey]

            val cachedData = globalSearchRepository.getSearchRelevance(cliqUser, sanitizedSearchKey)
            // 3_600_000 ms is one hour, so this cache is valid for a shorter time than the
            // empty-key cache in getGlobalSearch.
            val isCacheValid =
                System.currentTimeMillis() - (cachedData?.createdTime
                    ?: 0) <= 3_600_000L

            // Both branches show local results right away. A stale or missing cache also triggers
            // a remote fetch, whose result then replaces the local one in searchResult.
            if (cachedData != null && isCacheValid) {
                searchLocalHandling(searchKey, cachedData, sanitizedSearchKey, searchTime)
            } else {
                // Handle case where no valid cache is available
                searchLocalHandling(searchKey, cachedData, sanitizedSearchKey, searchTime)
                searchRemoteHandling(searchKey, sanitizedSearchKey, searchTime)
            }
        }
    }

    /**
     * Queries up to 10 chats with the raw searchKey, skipping modules disabled in the client sync
     * config. Any cached relevance ids are passed in as chats to include. The result is published
     * under the sanitized key.
     */
    suspend fun searchLocalHandling(
        searchKey: String?,
        searchRelevanceData: SearchRelevanceEntity?,
        sanitizedSearchKey: String,
        searchTime: Long
    ) = withContext(Dispatchers.IO) {

        val clientSyncConfiguration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        // responseChatIds is comma-separated. Null data gives null here, which becomes an empty
        // include list below.
        val cachedChatIds = searchRelevanceData?.responseChatIds?.split(",")


        // The log tag records only the first character of the key.
        GlobalSearchRepoImpl.addSearchLog(
            "searchLocalHandling_${searchKey?.firstOrNull()}_cached_chatids",
            cachedChatIds
        )

        val chatsResult = globalSearchRepository.getChats(
            cliqUser = cliqUser,
            searchKey = searchKey.orEmpty(),
            chatsToBeIncluded = cachedChatIds.orEmpty(),
            chatsToBeIgnored = emptyList(),
            ignoreDms = !clientSyncConfiguration.moduleConfig.isDmEnabled(),
            ignoreChannels = !clientSyncConfiguration.moduleConfig.isChannelEnabled(),
            ignoreBots = !clientSyncConfiguration.moduleConfig.isBotsEnabled(),
            ignoreThreads = false,
            filterByChatIds = emptyList(),
            limit = 10
        )

        return@withContext handleSearchResult(chatsResult.first,chatsResult.second,chatsResult.third,sanitizedSearchKey,searchTime)


    }

    suspend fun searchRemoteHandling(
        searchKey: String?,
        sanitizedSearchKey: String,
        searchTime: Long
    ) = withContext(Dispatchers.IO) {

        GlobalSearchRepoImpl.addSearchLog("searchRemoteHandling_${searchKey?.firstOrNull()}", null)

        val apiResult = globalSearchRepository.fetchChats(
            cliqUser,
            sanitizedSearchKey
        )


        // The fetch suspends, so a newer query may have started meanwhile. Without this check, an
        // older response could overwrite newer results.
        if (isActive.not() || currentSearchKey != sanitizedSearchKey) {
            return@withContext
        }
        if (apiResult.isSuccess) {
            // The API time is recorded only for successful fetches.
            searchKeyApiTimeMap[sanitizedSearchKey] = System.currentTimeMillis()

            val resultData = apiResult.getOrNull()


            if(resultData == null){

                // A successful call with no payload falls back to a local search without cached
                // ids, the same as a failure does.
                searchLocalHandling(searchKey, null, sanitizedSearchKey, searchTime);

                return@withContext
            }

            // Destructures the payload into the chats, the presence map and the
            // zuid-to-display-name map.
            val (chatResult, presenceMap, zuidToDNameMap) = resultData


            handleSearchResult(chatResult, presenceMap, zuidToDNameMap, sanitizedSearchKey, searchTime)
        } else {

            searchLocalHandling(searchKey, null, sanitizedSearchKey, searchTime);
        }
    }

    /**
     * Always publishes a result with loaderVisible false. An empty list still publishes the key
     * and the empty chats, so the UI can show an empty state rather than the old results.
     */
    suspend fun handleSearchResult(
        relevanceSearchResult: List<ChatSearch>,
        resultPresenceMap: Map<String, TemporaryUserPresence>,
        zuidToDNameMap: Map<String, String>,
        sanitizedSearchKey: String,
        searchTime: Long,
    ) = withContext(Dispatchers.IO) {


        if (relevanceSearchResult.isNotEmpty()) {

            // Create a mapping of search key to chat IDs
            if (sanitizedSearchKey.isNotEmpty()) {
                // Empty keys are never recorded in the mapping.
                searchKeyToChatIdsMapping[sanitizedSearchKey.lowercase()] =
                    relevanceSearchResult.map { it.chatId }
            }


            val mergedList = relevanceSearchResult


            // Update the UI with the results
            searchResult.value = ChatsSearchResult(
                searchKey = sanitizedSearchKey,
                chats = mergedList,
                searchedTime = searchTime,
                dNameMap = zuidToDNameMap,
                loaderVisible = false
            )




            // Presence is merged only when there are results. putAll overwrites entries that have
            // the same user key.
            presenceMap.putAll(resultPresenceMap)
        } else {

            searchResult.value = ChatsSearchResult(
                searchKey = sanitizedSearchKey,
                chats = emptyList(),
                searchedTime = searchTime,
                dNameMap = zuidToDNameMap,
                loaderVisible = false
            )

        }
    }




    // Function to safely merge chats, ensuring the latest data is used
    private fun mergeChats(
        newChats: List<ChatSearch>,
        existingChats: List<ChatSearch>,
        ignoreDms: Boolean = false,
        ignoreChannels: Boolean = false,
        ignoreThreads: Boolean = false,
        ignoreBots: Boolean = false
    ): List<ChatSearch> {
        // Example: existing [A, B] and new [B', C] give [A, B', C]. Existing order is kept,
        // updated entries replace theirs in place, and new ones are appended.
        val newChatsMap = newChats.associateBy { it.chatId } // Map new results by chat id

        // Update existing chats with fresh data
        val updatedChats = existingChats.map { existingChat ->
            val updatedChat = newChatsMap[existingChat.chatId]
            updatedChat ?: existingChat
        }.toMutableList()

        // Append missing chats from the new results
        val existingChatIds = updatedChats.map { it.chatId }.toSet()
        newChats.forEach { chat ->
            if (chat.chatId !in existingChatIds) {
                // The ignore flags filter only appended chats, not existing ones. ChatSearch
                // subtypes other than the four listed are never appended.
                when (chat) {
                    is DmChatSearch -> if (!ignoreDms) updatedChats.add(chat)
                    is ChannelChatSearch -> if (!ignoreChannels) updatedChats.add(chat)
                    is ThreadChatSearch -> if (!ignoreThreads) updatedChats.add(chat)
                    is BotChatSearch -> if (!ignoreBots) updatedChats.add(chat)
                    else -> {}
                }
            }
        }

        return updatedChats
    }


    /**
     * Presence merged here lasts only until the next search job clears presenceMap.
     */
    fun updateTemporaryPresence(map: Map<String, TemporaryUserPresence>) {
        presenceMap.putAll(map)
    }
}
