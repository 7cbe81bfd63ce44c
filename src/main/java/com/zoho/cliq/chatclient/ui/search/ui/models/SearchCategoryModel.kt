/*
 * Base for per-category search models, holding the current query, Compose-observable paging and
 * syncing flags, a map from search key to a time, and jobs for a search and for loading the next
 * page. Subclasses react to query changes through onSearchQueryChanged, and mergeMessages combines
 * pages on the IO dispatcher.
 */
package com.zoho.cliq.chatclient.ui.search.ui.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zoho.cliq.chatclient.search.domain.entities.BaseSearch
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

abstract class SearchCategoryModel<T : BaseSearch>(protected val scope: CoroutineScope) {
    protected var currentSearchKey: String? = null

    /**
     * Compose MutableState, so any composable reading these recomposes when they change.
     */
    val hasMore: MutableState<Boolean> = mutableStateOf(false)
    val dataSyncingState: MutableState<Boolean> = mutableStateOf(false)

    val searchKeyApiTimeMap = HashMap<String, Long>()
    protected var searchJob: Job? = null
    protected var loadNextSetJob: Job? = null

    abstract suspend fun onSearchQueryChanged(
        searchKey: String?, searchTime: Long
    )

    // Appends the new messages whose msgUId is not already among the existing ones.
    protected suspend fun mergeMessages(
        newMessages: List<MessageSearch>,
        existingMessages: List<MessageSearch>
    ): List<MessageSearch> = withContext(Dispatchers.IO) {
        // Existing order is kept and new items follow in their own order: existing ids a, b merged
        // with new b, c gives a, b, c.
        val existingKeys = existingMessages.map { it.msgUId }.toSet()
        val mergedMessages = existingMessages.toMutableList()
        newMessages.forEach { newMessage ->
            if (!existingKeys.contains(newMessage.msgUId)) {
                mergedMessages.add(newMessage)
            }
        }
        mergedMessages
    }
}
