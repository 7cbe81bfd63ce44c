/*
 * Renders one file-object suggestion row of a lazy list by index. It reads the filter at that
 * index, reuses or builds the click action that turns the edited chip into that file filter, and
 * hands the name, emoji and action to ChipsSuggestionsItem.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

import com.zoho.cliq.chatclient.ui.search.data.FileObjectFilter
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

import kotlin.jvm.functions.Function0

class FileObjectItemContent(
   private val items: List<Any?>,
   private val searchViewModel: SearchViewModel,
   private val editingSearchChip: EditableChipData
) {
   @Composable
   fun LazyItemScope.invoke(index: Int) {
      val composer = currentComposer

      // Each item must be a FileObjectFilter, else the cast throws ClassCastException.
      val filter = items.get(index) as FileObjectFilter
      composer.startReplaceGroup(1817857150)
      val name = filter.name
      val emojiIcon = filter.emojiIcon

      // Reuses the click action until one of its captured instances changes.
      composer.startReplaceGroup(-79905167)
      // The non-short-circuit or runs all three checks on every composition, keeping the slot
      // reads that follow aligned.
      val invalid =
         composer.changedInstance(searchViewModel) or
      composer.changedInstance(editingSearchChip) or
      composer.changedInstance(filter)
      var remembered = composer.rememberedValue()
      if (invalid || remembered === Composer.Empty) {
         remembered = FileObjectChipEditAction(searchViewModel, editingSearchChip, filter)
         composer.updateRememberedValue(remembered)
      }
      @Suppress("UNCHECKED_CAST")
      val action = remembered as () -> Unit
      composer.endReplaceGroup()

      ChipsSuggestionsItem(
         name,
         -1,
         emojiIcon,
         action
      )

      composer.endReplaceGroup()
   }
}
