/*
 * Searches chat threads for a typed query. The sanitized key is looked up locally first and
 * published to searchResult, then refreshed from the server unless that key was fetched
 * successfully less than a minute ago. Server threads are merged into the shown list by chatId.
 * Each new key cancels the running search job, and an empty key resets to the default result.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class ThreadsCategoryModel(
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableStateFlow<ThreadSearchResult> = MutableStateFlow(
        ThreadSearchResult.default
    )
) : SearchCategoryModel<ThreadChatSearch>(scope) {

    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {
        if (searchKey.isNullOrEmpty()) {
            if (currentSearchKey != null) resetSearch()
            return
        }
        // Example: "##Plan   Q3 " becomes "plan q3": leading @ and # are removed, whitespace runs
        // collapse to one space, and the result is trimmed and lowercased.
        val sanitizedQuery = searchKey.replace(Regex("^[@#]+"), "")
            .replace(Regex("\\s+"), " ")
            .trim()
            .lowercase()
        if (currentSearchKey == sanitizedQuery) return
        currentSearchKey = sanitizedQuery
        //currently searching stale data
        searchJob?.cancel()
        dataSyncingState.value = false
        // The previous job was just cancelled. The isActive checks after each suspending call keep
        // that cancelled job from writing stale results for an old key.
        searchJob = scope.launch(Dispatchers.IO) {
            dataSyncingState.value = true
            val localThreadsResult = globalSearchRepository.getThreads(cliqUser, sanitizedQuery, 30)
            if(!isActive) return@launch
            val lastFetched = searchKeyApiTimeMap[sanitizedQuery]
            // hit the server only if this key was not fetched within the last minute
            val needsApiCall = lastFetched == null || System.currentTimeMillis() - lastFetched > 60000L
            // The loader shows only when the server will be queried and local search found
            // nothing, such as a new key with zero local threads.
            searchResult.value = ThreadSearchResult(sanitizedQuery, localThreadsResult.first,
                searchTime,
                localThreadsResult.second,
                if(!needsApiCall) false else localThreadsResult.first.isEmpty())
            if (needsApiCall) {
                hasMore.value = true
                val apiResult = globalSearchRepository.fetchThreads(cliqUser, sanitizedQuery)
                if(!isActive) return@launch
                var hasNewServerData = false
                if (apiResult.isSuccess) {
                    // The timestamp is stored only on success, so a failed fetch is retried on the
                    // next search for the same key.
                    searchKeyApiTimeMap[sanitizedQuery] = System.currentTimeMillis()
                    hasNewServerData = !apiResult.getOrNull().isNullOrEmpty()
                    if (hasNewServerData) {
                        searchResult.value = searchResult.value.copy(
                            threads = mergeThreads(
                                apiResult.getOrNull().orEmpty(),
                                searchResult.value.threads
                            ),
                            loaderVisible = false
                        )
                    }
                    hasMore.value = false
                }
                if(!isActive) return@launch
                hasMore.value = false
                // Failed or empty server replies still need the loader hidden here.
                if (!hasNewServerData) {
                    searchResult.value = searchResult.value.copy(loaderVisible = false)
                }
            }else{
                hasMore.value = false
            }
            if(!isActive) return@launch
            dataSyncingState.value = false
        }
    }

    /**
     * Keeps the current order and swaps in the remote version of each thread with a matching
     * chatId, then appends remote threads not yet shown. Current [A, B] with remote [B2, C] gives
     * [A, B2, C].
     */
    private fun mergeThreads(
        remoteThreads: List<ThreadChatSearch>,
        currentThreads: List<ThreadChatSearch>
    ): List<ThreadChatSearch> {
        val thread = remoteThreads.associateBy { it.chatId }
        val mergedList = ArrayList<ThreadChatSearch>()
        currentThreads.forEach { oldThread ->
            val updatedThread = thread[oldThread.chatId]
            if (updatedThread != null) {
                mergedList.add(updatedThread)
            } else {
                mergedList.add(oldThread)
            }
        }
        val currentThreadsIds = mergedList.map { it.chatId }.toSet()
        remoteThreads.forEach { newMsg ->
            if (!currentThreadsIds.contains(newMsg.chatId)) {
                mergedList.add(newMsg)
            }
        }
        return mergedList
    }

    private fun resetSearch() {
        if (currentSearchKey == null) return
        currentSearchKey = null
        searchJob?.cancel()
        dataSyncingState.value = false
        hasMore.value = false
        searchResult.value = ThreadSearchResult.default
    }
}
