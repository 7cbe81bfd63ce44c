/*
 * Narrows search-type chips to those whose title starts with the typed text, ignoring case.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.ui.composables.ChipData

internal suspend fun filterSearchTypes(filteredSearchChips: List<ChipData>, searchStr: String): List<ChipData> =
    filteredSearchChips.filter {
        // A lone "#" also keeps the hashtag chip. When nothing matches, the full list is returned.
        it.title.startsWith(searchStr, true) || (searchStr == "#" && it.chipType == TagFilters.HashTag.typeValue)
    }.ifEmpty { filteredSearchChips }
