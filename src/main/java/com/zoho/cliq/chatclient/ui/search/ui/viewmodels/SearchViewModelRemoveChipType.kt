/*
 * Returns a new list without any chip whose chipType equals chipType, filtering on
 * Dispatchers.Default; the input list is left unchanged.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.composables.ChipData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SearchViewModel.removeChipType(filteredSearchChips: List<ChipData>, chipType: Int): List<ChipData> {

    return withContext(Dispatchers.Default) {
        filteredSearchChips.filter {
            it.chipType != chipType
        }
    }
}
