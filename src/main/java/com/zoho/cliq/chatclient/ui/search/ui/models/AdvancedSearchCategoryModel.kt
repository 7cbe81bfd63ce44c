/*
 * Runs tag-based message searches and publishes the outcome as Compose state for the screen to
 * read. fetchResultForSearchData cancels earlier work, then collects the two filter flows so that
 * any change made through updateFilterState reruns the request with the same chips and text. Each
 * run writes searchResult, hasMore and loaderVisibilityState. loadMoreMessages later reads the
 * page number and params stored in searchResult to append the next page. Searches that found
 * messages are saved as recents on their own coroutine.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearchResult
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * The default searchResult is empty with hasMore false, so loadMoreMessages does nothing until a
 * search succeeds.
 */
class AdvancedSearchCategoryModel(scope: CoroutineScope,
                                  private val globalSearchRepository: GlobalSearchRepository,
                                  val cliqUser: CliqUser,
                                  val searchResult: MutableState<MessageSearchResult> = mutableStateOf(MessageSearchResult("", listOf(),0, false,false,false, lastModifiedTime = -1))
): SearchCategoryModel<MessageSearch>(scope) {

    val loaderVisibilityState:MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the request for the latest filter combination; each flow emission replaces it, so only
     * the newest combination writes results.
     */
    private var messagesJob: Job? = null
    /**
     * Read from the repository once, when the model is built.
     */
    val includeFileContent: MutableStateFlow<Boolean> = MutableStateFlow(globalSearchRepository.shouldIncludeFileContentInMessageSearch(cliqUser))
    val includeAllowedChannel: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Left empty, so typing alone starts no search here; requests start only from
     * fetchResultForSearchData.
     */
    override suspend fun onSearchQueryChanged(searchKey: String?, searchTime: Long) {

    }
    fun fetchResultForSearchData(chips: List<EditableChipData>, searchString: String){
        try {
            // Cancelling all three jobs stops a pending page load, an in-flight request and the
            // old flow collection from writing results for a previous query.
            loadNextSetJob?.cancel()
            messagesJob?.cancel()
            searchJob?.cancel()
            currentSearchKey = searchString
            searchJob = scope.launch(IO) {
                // Re-run the search whenever either filter flag changes
                combine(includeFileContent,includeAllowedChannel,::Pair).collectLatest {
                    val shouldIncludeFile = it.first
                    val shouldIncludeAllowedChannelRecent = it.second
                    // collectLatest cancels only its own block, but the request runs in a separate
                    // launch on scope, so it has to be cancelled by hand.
                    messagesJob?.cancel()
                    messagesJob = scope.launch(IO) {
                        val tagSearch = arrayListOf<SearchData>()
                        tagSearch.addAll(chips.mapNotNull { it.searchData })
                        // Only chips carrying searchData count. With chips that have none and
                        // searchString "hi", no request is made and the loader is hidden.
                        if(tagSearch.isEmpty()) {
                            loaderVisibilityState.value = false
                            return@launch
                        }
                        loaderVisibilityState.value = true
                        if(searchString.isNotEmpty()){
                            // Free text is sent as one more tag, after the chip tags.
                            tagSearch.add(SearchData.RawText(searchValue = searchString))
                        }
                        val searchResultReponse = globalSearchRepository.doMessageSearchTags(cliqUser, searchData = tagSearch, includeFileContent = shouldIncludeFile, includeAllowedChannels = shouldIncludeAllowedChannelRecent)
                        Log.d("search","fetchResultForSearchData : $searchResultReponse")
                        if(searchResultReponse.isSuccess) {
                            searchResultReponse.getOrNull()?.let {
                                // A request cancelled by a newer search or filter change must not
                                // overwrite the newer result.
                                if(isActive) {
                                    searchResult.value = it
                                    hasMore.value = it.hasMore
                                    if(it.messages.isNotEmpty()){
                                        updateTagSearchToRecent(tagSearch)
                                    }
                                }
                            }
                        } else {
                            if(isActive) {
                                // On failure the result is reset to empty, which also sets hasMore
                                // false for paging.
                                searchResult.value = MessageSearchResult("", listOf(), 0, false, false, false, lastModifiedTime = -1)
                            }
                        }
                        loaderVisibilityState.value = false
                    }
                }
            }
        }catch (e:Exception){
            // Exceptions thrown inside the launched coroutines are not caught by this block.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    private fun updateTagSearchToRecent(tagSearch: List<SearchData>) {
        scope.launch(IO) {
            globalSearchRepository.insertTagSearchToRecent(cliqUser,tagSearch)
        }
    }

    /**
     * A null argument leaves that flag unchanged. Assigning a flag its current value does not
     * rerun the search, because StateFlow skips equal values.
     */
    fun updateFilterState(fileContent:Boolean? = null, allowedChannel:Boolean? = null){
        fileContent?.let {
            includeFileContent.value = it
        }
        allowedChannel?.let {
            includeAllowedChannel.value = it
        }
    }
    fun loadMoreMessages() {
        scope.launch {
            // Allows only one page load at a time; a new one starts only when none exists or the
            // previous one has finished.
            if(loadNextSetJob == null || loadNextSetJob?.isActive == false) {
                val result = searchResult.value
                if (result.hasMore) {
                    loadNextSetJob = scope.launch(IO) {
                        // Results without messageTagSearchParams cannot be paged further.
                        val params = result.messageTagSearchParams ?: return@launch
                            // For example, currentPage 1 requests page 2. The filter flags are
                            // read at the moment of loading.
                            val response = globalSearchRepository.doMessageSearchTagsNextSet(cliqUser,params, includeFileContent.value,includeAllowedChannel.value, pageNo = result.currentPage + 1)
                        if(isActive) {
                            if(response.isSuccess) {
                                val searchResult = response.getOrThrow()
                                val messages = searchResult.messages
                                val mergedMessages = mergeMessages(messages, result.messages)
                                // copy keeps the other fields of the earlier result, such as its
                                // params. A failed response leaves the state unchanged.
                                this@AdvancedSearchCategoryModel.searchResult.value = result.copy(messages = mergedMessages, currentPage = searchResult.currentPage, lastModifiedTime = searchResult.lastModifiedTime, hasMore = searchResult.hasMore)
                                hasMore.value = searchResult.hasMore
                            }
                        }
                    }
                }
            }
        }
    }
}
