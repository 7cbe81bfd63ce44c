/*
 * Runs a channel search for one query at a time. onSearchQueryChanged normalizes the key, cancels
 * any earlier job and launches an IO coroutine. That coroutine first publishes local matches,
 * then, unless the key reached the server within the last minute, fetches from the server and
 * merges those channels in. searchResult, hasMore and dataSyncingState are the observable state.
 * currentSearchKey, searchJob, scope and searchKeyApiTimeMap are not declared in this class.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.entities.ChannelSearch
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class ChannelsCategoryModel(
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableStateFlow<ChannelSearchResult> = MutableStateFlow(ChannelSearchResult.default)
) : SearchCategoryModel<ChannelSearch>(scope) {
    /**
     * Per normalized key, the ocIds from the last successful server fetch; later local reads of
     * that key pass them as includeChannelIds. resetSearch does not clear it.
     */
    private val searchKeyToChannelIdsMapping = HashMap<String, List<String>>()

    private fun resetSearch() {
        // With no active search, returning here avoids republishing the default state.
        if (currentSearchKey == null) return

        currentSearchKey = null
        searchJob?.cancel()
        dataSyncingState.value = false
        hasMore.value = false
        searchResult.value = ChannelSearchResult.default
    }

    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {
        // Null or empty input clears state only when a search is active.
        if (searchKey.isNullOrEmpty()) {
            if (currentSearchKey != null) {
                resetSearch()
            }
            return
        }

        // Example: "#@Team   Alpha " becomes "team alpha". Leading spaces come before ^, so "  #x"
        // keeps its "#".
        val searchKey =
            searchKey.replace(Regex("^[@#]+"), "").replace(Regex("\\s+"), " ").trim().lowercase()
        val prevSearchKey = currentSearchKey
        // The same normalized key keeps the running job and its result.
        if (prevSearchKey == searchKey) {
            return
        }
        currentSearchKey = searchKey
        // Only the newest key's coroutine should publish; the isActive checks below stop a
        // cancelled job after each suspending call.
        searchJob?.cancel()
        dataSyncingState.value = false
        searchJob = scope.launch(Dispatchers.IO) {
            dataSyncingState.value = true

            val newChannels = globalSearchRepository.getChannels(
                cliqUser = cliqUser,
                searchKey = searchKey.lowercase(),
                includeChannelIds = searchKeyToChannelIdsMapping[searchKey.lowercase()],
            )

            if (!isActive) return@launch

            // Hit the server only if this key wasn't fetched within the last minute
            val callApi = searchKeyApiTimeMap[searchKey]?.let {
                // A key with no timestamp yields null and falls back to true. A key fetched 30000
                // ms ago gives false.
                System.currentTimeMillis() - it
            }?.let {
                it > 60_000
            } ?: true

            // Local matches publish first. The loader stays visible only when a server call
            // follows and no local match exists.
            searchResult.value =
                ChannelSearchResult(searchKey, newChannels, searchTime, if (callApi) newChannels.isEmpty() else false)
            var hasNewLocalData = false
            if (!callApi) {
                hasMore.value = false
            } else {
                // Stays true while the server fetch is pending.
                hasMore.value = true
                val apiResult =
                    globalSearchRepository.fetchChannels(cliqUser = cliqUser, searchKey = searchKey)

                if (!isActive) return@launch

                if (apiResult.isSuccess) {
                    searchKeyApiTimeMap[searchKey] = System.currentTimeMillis()
                    val apiChannels = apiResult.getOrNull()
                    if (apiChannels != null) {
                        // Stored even when empty, so the next local read of this key gets an empty
                        // include list.
                        searchKeyToChannelIdsMapping[searchKey.lowercase()] =
                            apiChannels.map { it.ocId }
                        // Only non-empty server results merge and hide the loader here; otherwise
                        // the block below hides it.
                        if (apiChannels.isNotEmpty()) {
                            hasNewLocalData = true
                            searchResult.value = searchResult.value.copy(
                                channels = mergeChannels(apiChannels, searchResult.value.channels),
                                loaderVisible = false
                            )
                        }
                    }
                    hasMore.value = false
                } else {
                    hasMore.value = false
                }
                // Covers failure and empty server results, which still leave the loader shown.
                if (isActive) {
                    if (!hasNewLocalData) {
                        searchResult.value = searchResult.value.copy(loaderVisible = false)
                    }
                }
            }
            // A cancelled job leaves this flag alone, since the replacing search resets it itself.
            if (isActive) {
                dataSyncingState.value = false
            }
        }
    }

    /**
     * Keeps existing order, swaps in server entries with a matching ocId, then appends unseen
     * server channels. Example: existing [A,B], new [B',C] gives [A,B',C].
     */
    private fun mergeChannels(
        newChannels: List<ChannelSearch>,
        existingChannels: List<ChannelSearch>
    ): List<ChannelSearch> {
        val newChannelsMap = newChannels.associateBy { it.ocId }
        val mergedList =
            existingChannels.map { channel -> newChannelsMap[channel.ocId] ?: channel }.toMutableList()
        val existingIds = mergedList.map { it.ocId }.toSet()
        newChannels.forEach { channel ->
            if (channel.ocId !in existingIds) {
                mergedList.add(channel)
            }
        }
        return mergedList
    }
}
