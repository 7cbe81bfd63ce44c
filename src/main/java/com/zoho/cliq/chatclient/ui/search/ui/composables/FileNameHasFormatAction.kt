/*
 * Click handler for a file-format suggestion that replaces the editing chip with a finished chip
 * filtering by that format's name.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.data.FileFormats
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class FileNameHasFormatAction (private val searchViewModel: SearchViewModel,
                             private val  editingSearchChip:EditableChipData,
                               private val file:FileFormats,
): ()->Unit{

    override fun invoke() {
        // The original chip goes first so the view model knows what to replace, and the format
        // name serves as both the filter and the chip text.
        searchViewModel.onEditSearchChip(editingSearchChip,editingSearchChip.copy(
            isEditing = false,searchData = SearchData.TagFilterData.FileNameHas(file.name), chipSearchString = file.name))
    }

}
