package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch
import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

/**
 * Draws one thread search result per index, naming users from the thread result's zuidToDNameMap.
 */
internal class ThreadItemContent (
    private val items: List<ThreadChatSearch>,
    private val cliqUser: CliqUser,
    private val allCategoryResult: AllCategoryResult,
    private val searchViewModel: SearchViewModel,
    private val context: Context,
) {

    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index is outside items.
        val item = items.get(index)
        // The map is not a key for the click handler, so changing it alone does not rebuild
        // onClick.
        val zuidToDNameMap: Map<String, String>? = allCategoryResult.threadSearchResult.value.zuidToDNameMap

        // The click handler is remembered and rebuilt only when a captured value changes
        val onClick = remember(searchViewModel, item, cliqUser, context) {
            AllSearchThreadClick(searchViewModel, item, cliqUser, context)
        }
        ThreadsResultItem(item, cliqUser, zuidToDNameMap, onClick)
    }
}
