/*
 * Renders the file-format suggestion at a list index, taking its label and icon from the
 * FileFormats entry and wiring its click to commit that format to the editing chip.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.cliq.chatclient.ui.search.data.FileFormats
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class FileNameHasItemContent(
    private val items:List<FileFormats>,
    private val searchViewModel: SearchViewModel,
    private val  editingSearchChip:EditableChipData) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws when index falls outside items.
        val item=items[index]
      ChipsSuggestionsItem(name = item.name, iconId = item.drawableResId
          , onItemClick = FileNameHasFormatAction(searchViewModel,editingSearchChip,item))

    }
}
