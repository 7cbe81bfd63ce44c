/*
 * Merges the active chips and the search key into one stream and passes every pair to
 * SearchKeyChipFilterCollector. collectLatest cancels an unfinished collect when a newer pair
 * arrives.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlin.jvm.internal.Ref

class SearchKeyChipFilterStreamCollector(
    private val viewModel: SearchViewModel,
    private var currentTime: Ref.LongRef
) {
    suspend fun collect(){
        viewModel.activeSearchChips
            .combine(viewModel.searchKey){chips,searchString->
                SearchKeyAndChipsPairer().combine(chips,searchString)
            }.collectLatest(SearchKeyChipFilterCollector(viewModel,currentTime)::collect)
    }
}
