/*
 * Runs on each change to the chips or the search key. It refreshes chip suggestions, stamps a
 * shared query time, and then runs either one advanced search for the chips or a plain search in
 * every tab.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.search.data.GlobalSearchRepoImpl
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData
import java.util.Date
import kotlin.jvm.internal.Ref

class SearchKeyChipFilterCollector(
    private val viewModel: SearchViewModel,
    private var currentTime: Ref.LongRef
) {
    suspend fun collect(data: Pair<List<EditableChipData>, String>) {
        val (chips, searchString) = data
        viewModel.filterAvailableSearchChips(chips, searchString)
        // The time is written before any query and held in a Ref shared with the stream collector,
        // so every tab gets the same timestamp.
        currentTime.element = Date().time
        // This collapses runs of whitespace and trims, so "  a   b " becomes "a b". Chip filtering
        // above still gets the raw text.
        val searchStr = searchString.replace("\\s+".toRegex(), " ").trim()
        if (chips.isNotEmpty()) {
            GlobalSearchRepoImpl.addSearchLog("observeSearchKeyAndChipFilterStream_chipsNotEmpty_${chips.size}", null)
            viewModel.advancedSearchCategoryModel.fetchResultForSearchData(
                chips,
                searchStr
            )
            return
        }
        // With no chips, an empty key still queries the tabs when searchKeyUpdateStarted is true.
        if (searchString.isNotEmpty() || viewModel.searchKeyUpdateStarted) {
            // The selected tab is queried first, then the remaining tabs.
            viewModel.tabsMap[viewModel._currentSearchTabType.value.id]?.onSearchQueryChanged(
                searchKey = searchStr,
                searchTime = currentTime.element
            )

            for (tabEntry in viewModel.tabsMap) {
                if (tabEntry.key != viewModel._currentSearchTabType.value.id) {
                    tabEntry.value.onSearchQueryChanged(searchKey = searchStr, searchTime = currentTime.element)
                }
            }
        }
    }
}
