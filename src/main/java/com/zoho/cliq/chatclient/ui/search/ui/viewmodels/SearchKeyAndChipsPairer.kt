/*
 * Packs the chip list and search string, unchanged, into one Pair for the combined stream.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData

class SearchKeyAndChipsPairer {
    suspend fun combine(chips : List<EditableChipData>, searchString: String):Pair<List<EditableChipData>,String>{
        return Pair(chips,searchString)
    }
}
