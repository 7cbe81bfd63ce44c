/*
 * Runs message searches for a query string, publishes each result through a shared state flow and
 * caches results per query and filter pair. A new non-empty query cancels the running jobs and
 * starts a collector over the two filter flows, so every later filter change re-runs the search
 * for that query. Each run first tries the cache, then calls the repository for the first page.
 * Later pages are appended through loadMoreMessages, which builds on the last published result. An
 * empty or null query clears everything through resetSearch.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The inherited search state (currentSearchKey, searchJob, loadNextSetJob, dataSyncingState,
 * hasMore) is shared between the initial search and paging, so they cancel and overwrite each
 * other's jobs.
 */
class MessagesCategoryModel  constructor(
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult:MutableStateFlow<MessageResult> = MutableStateFlow(MessageResult.default),
):SearchCategoryModel<MessageSearch>(scope) {
    private var messagesJob : Job? = null
    /**
     * Starts from the repository's stored choice for this user; writing to it later re-triggers
     * the active search.
     */
    val includeFileContent = MutableStateFlow(globalSearchRepository.shouldIncludeFileContentInMessageSearch(cliqUser))
    val includeAllowedChannel = MutableStateFlow(false)
    /**
     * Lives as long as the model; each query plus filter pair maps to its latest first-page or
     * paged result.
     */
    private val searchKeyToMessagesMap : HashMap<MessageSearchResultKey,MessageResult> = HashMap()

    private fun getCachedMessageResult(
        includeFileContent: Boolean,
        includeAllowedChannels: Boolean,
        searchKey: String
    ): MessageResult? {
        val searchResultKey = MessageSearchResultKey(
            searchKey,
            includeFileContent,
            includeAllowedChannels
        )
        val messageResult = searchKeyToMessagesMap[searchResultKey]
        // Cached results are reused only for 45 seconds after they were last modified
        if(
            messageResult!=null && System.currentTimeMillis()-messageResult.lastModifiedTime< (45 * 1000)
        ){
            return messageResult
        }
        return null
    }

    private fun resetSearch(){
        // Nothing to clear if no search has started, so repeated empty queries do no work.
        if (currentSearchKey==null){
            return
        }
        currentSearchKey = null
        searchJob?.cancel()
        messagesJob?.cancel()
        loadNextSetJob?.cancel()
        dataSyncingState.value = false
        hasMore.value = false
        searchResult.value = MessageResult.default
    }

    override suspend fun onSearchQueryChanged(
        searchKey: String?,
        searchTime: Long
    ) {
        if (!searchKey.isNullOrEmpty()){

            // Repeating the same query keeps the running collector, so its filter flows and
            // results are not restarted.
            if (currentSearchKey == searchKey){
                return
            }

            currentSearchKey = searchKey
            searchJob?.cancel()
            messagesJob?.cancel()
            loadNextSetJob?.cancel()
            dataSyncingState.value = false


            messagesJob = scope.launch(Dispatchers.IO) {
                // distinctUntilChanged skips re-emitting an unchanged filter pair, and
                // collectLatest cancels the block for an older pair when a new one arrives.
                combine(includeFileContent,includeAllowedChannel){ _includeFileContent, _includeAllowedChannel ->
                    Pair(_includeFileContent,_includeAllowedChannel)
                }.distinctUntilChanged().collectLatest { (_includeFileContent,_includeAllowedChannel) ->

                    dataSyncingState.value = true

                    try {

                        // Stops any earlier first-page or paging job so its output cannot land
                        // after this run's result.
                        searchJob?.cancel()
                        loadNextSetJob?.cancel()

                        searchJob = scope.launch(Dispatchers.IO) {

                            val cachedMessageResult = getCachedMessageResult(
                                _includeFileContent,
                                _includeAllowedChannel,
                                searchKey
                            )

                            if (cachedMessageResult != null) {
                                // Stamps the cached result with this query's time so consumers see
                                // it as the answer to the current request.
                                searchResult.value = cachedMessageResult.copy(searchedTime = searchTime)
                                hasMore.value = searchResult.value.hasMore
                                return@launch
                            }

                            // Publishes an empty result carrying the new key before the network
                            // call, so the old query's messages are not shown meanwhile.
                            hasMore.value = false
                            searchResult.value = MessageResult.default.copy(
                                searchKey = searchKey,
                                searchedTime = searchTime
                            )
                            // A null page requests the first page; loadMoreMessages later asks for
                            // the following pages.
                            val messageResultValue = globalSearchRepository.doMessageSearch(
                                cliqUser,
                                searchKey,
                                _includeFileContent,
                                _includeAllowedChannel,
                                null
                            )


                            // Skips publishing if this job was cancelled by a newer query or
                            // filter change, and a failed result leaves the placeholder in place.
                            if (isActive && messageResultValue.isSuccess) {
                                messageResultValue.getOrNull()?.let { messageSearchResult ->
                                    val messageResult = messageSearchResult.toMessageResult(
                                        loading = false,
                                        searchTime = searchTime
                                    )
                                    val searchResultKey = MessageSearchResultKey(
                                        searchKey,
                                        _includeFileContent,
                                        _includeAllowedChannel
                                    )
                                    searchKeyToMessagesMap[searchResultKey] = messageResult
                                    searchResult.value = messageResult
                                    hasMore.value = messageResult.hasMore
                                }
                            }
                        }
                    }catch (e:Exception){
                        searchResult.value = searchResult.value.copy(
                            searchedTime = searchTime,
                            loaderVisible = false
                        )
                        Log.e("ZohoCliq",Log.getStackTraceString(e))
                    }

                    // Only a run that is still active clears the syncing flag, so a cancelled run
                    // does not reset the flag of its replacement.
                    if (isActive){
                        dataSyncingState.value = false
                    }

                }
            }
        }else{
            if (currentSearchKey!=null){
                resetSearch()
            }
        }
    }

    fun loadMoreMessages(){
        // Ignores calls while a page is loading, so scrolling cannot ask for the same page twice.
        if (loadNextSetJob?.isActive == true){
            return
        }
        // Works from a snapshot, so the request uses the key and filters of the result being
        // extended.
        val _searchResult = searchResult.value

        if (_searchResult.hasMore){
            loadNextSetJob = scope.launch(Dispatchers.IO){
                // Example: a snapshot on page 2 requests page 3.
                val nextSetMessagesResult = globalSearchRepository.doMessageSearch(
                    cliqUser = cliqUser,
                    rawSearchText = _searchResult.searchKey,
                    includeFileContent = _searchResult.includeFileContent,
                    includeAllowedChannels = _searchResult.includeAllowedChannels,
                    pageNo = _searchResult.currentPage+1
                )

                if (isActive && nextSetMessagesResult.isSuccess){
                    // An empty or missing page keeps the existing list unchanged instead of
                    // replacing it.
                    val messages = if (nextSetMessagesResult.getOrNull()?.messages.isNullOrEmpty())
                        _searchResult.messages
                    else{
                        mergeMessages(
                            newMessages = nextSetMessagesResult.getOrNull()?.messages ?: emptyList(),
                            existingMessages = _searchResult.messages
                        )
                    }

                    // copy keeps the snapshot's lastModifiedTime, so the 45-second cache window
                    // still counts from the first page's time; a missing hasMore becomes false,
                    // which stops further paging.
                    val updatedResult = _searchResult.copy(
                        messages = messages,
                        currentPage = nextSetMessagesResult.getOrNull()?.currentPage ?: _searchResult.currentPage,
                        hasMore = nextSetMessagesResult.getOrNull()?.hasMore ?: false
                    )

                    val searchResultKey = MessageSearchResultKey(
                        _searchResult.searchKey,
                        _searchResult.includeFileContent,
                        _searchResult.includeAllowedChannels
                    )
                    // Replaces the cache entry, so a cached hit later restores all pages loaded so
                    // far.
                    searchKeyToMessagesMap[searchResultKey] = updatedResult
                    searchResult.value = updatedResult
                    hasMore.value = nextSetMessagesResult.getOrNull()?.hasMore ?: false
                }
            }
        }
    }

    /**
     * Carries over the repository result's fields and adds this request's time and loading flag.
     */
    private fun MessageSearchResult.toMessageResult(loading: Boolean, searchTime: Long): MessageResult {
        return MessageResult(
            this.searchKey,
            this.messages,
            this.currentPage,
            this.hasMore,
            this.includeFileContent,
            this.includeAllowedChannels,
            this.lastModifiedTime,
            searchTime,
            loading
        )
    }

}
