/*
 * Commits a chosen file-object filter into the chip being edited. When invoked, it asks the view
 * model to replace the original chip with a copy that shows the file name, leaves editing mode,
 * searches by that name and displays the file's emoji.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.data.FileObjectFilter
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

import kotlin.jvm.functions.Function0

internal class FileObjectChipEditAction(
   private val searchViewModel: SearchViewModel,
   private val editingSearchChip: EditableChipData,
   private val file: FileObjectFilter
) : Function0<Unit> {
   override fun invoke() {
      searchViewModel.onEditSearchChip(
         editingSearchChip,
         editingSearchChip.copy(
            chipSearchString = file.name,
            isEditing = false,
            searchData = SearchData.TagFilterData.FileObject(
               file.name
            ),
            chipImageData = EditableChipImageData(
               emojiCode = file.emojiIcon
            )
         )
      )
   }
}
