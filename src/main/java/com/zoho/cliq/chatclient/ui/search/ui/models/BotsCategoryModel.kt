/*
 * Runs bot searches for one search category. Each new query is normalized, any running search is
 * cancelled, and a coroutine on the IO dispatcher fetches bots from the repository and publishes
 * them to searchResult. currentSearchKey, searchJob, dataSyncingState and hasMore are inherited
 * and are also cleared by resetSearch.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.search.domain.GlobalSearchRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BotsCategoryModel (
    scope: CoroutineScope,
    private val globalSearchRepository: GlobalSearchRepository,
    val cliqUser: CliqUser,
    val searchResult: MutableStateFlow<BotSearchResult> = MutableStateFlow(BotSearchResult.default)
) : SearchCategoryModel<BotSearch>(scope) {


    /**
     * Returns early when already reset; otherwise it drops the key, cancels the job and restores
     * the default result with its loader.
     */
    private fun resetSearch(){
        if(currentSearchKey == null) return
        currentSearchKey = null
        searchJob?.cancel()
        dataSyncingState.value = false
        hasMore.value = false
        searchResult.value = BotSearchResult.default
    }

    override suspend fun onSearchQueryChanged(searchKey:String?,searchTime:Long){
        // A null or empty query only resets when a search was active.
        if(searchKey.isNullOrEmpty()){
            if(currentSearchKey != null) resetSearch()
            return
        }

        // For example "@#Foo   Bar" becomes "foo bar".
        val searchKey = searchKey.replace(Regex("^[@#]+"), "")//Remove leading @ and # characters
            .replace(Regex("\\s+")," ").trim().lowercase()
        // Queries that normalize to the current key do not restart the search.
        if(currentSearchKey == searchKey) return
        currentSearchKey = searchKey
        searchJob?.cancel()
        dataSyncingState.value = false
        searchJob = scope.launch(Dispatchers.IO){
            dataSyncingState.value = true
            val result = globalSearchRepository.getBots(cliqUser,searchKey)
            // A job cancelled during the fetch must not overwrite the newer search's result.
            if(!isActive) return@launch
            searchResult.value = BotSearchResult(searchKey, result, searchTime, loaderVisible = false)
            // The check keeps a cancelled job from clearing the flag that the newer job has
            // already set to true.
            if(isActive) dataSyncingState.value = false
        }
    }
}
