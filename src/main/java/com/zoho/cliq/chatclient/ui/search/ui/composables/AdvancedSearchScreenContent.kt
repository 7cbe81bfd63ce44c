/*
 * Renders the advanced search toolbar by reading the current value of each passed State and wiring
 * the toolbar's chip callbacks to SearchViewModel calls. Chip removal, editing, clearing, raw text
 * changes and last-chip removal each go straight to the view model, which owns the chip list, so
 * this composable keeps no state of its own. The only state it writes is showClearChipsDialog,
 * which the caller observes.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.removeSearchChip

@Composable
fun AdvancedSearchScreenContent(
    searchViewModel: SearchViewModel,
    onBackPressed: () -> Unit,
    activeSearchChips: State<List<EditableChipData>>,
    showClearChipsDialog: MutableState<Boolean>,
    rawText: State<String>,
    showDivider: State<Boolean>,
    searchTypesChips: State<List<ChipData>>,
    isScrollToolBarToBottom: MutableState<Boolean>,
    isLandScape: MutableState<Boolean>
) {
    AdvancedSearchToolBar(
        modifier = Modifier.background(MaterialTheme.cliqColors.surface.white2),
        list = activeSearchChips.value,
        onBackPressed = onBackPressed,
        chipActions = object : ChipActions{
            override fun onChipRemoved(chip: EditableChipData) {
                searchViewModel.removeSearchChip(chip)
            }

            override fun onChipEdited(chip: EditableChipData, newSearchText: String) {
                //not using
            }

            override fun onChipEditing(chip: EditableChipData, editingText: String) {
                searchViewModel.onSearchChipEditing(chip,editingText)
            }

            // When chips are present, clearing only raises the confirmation dialog flag and leaves
            // the actual clearing to whoever handles that dialog. With no chips, it clears at once
            // and resets the search to empty text.
            override fun onChipClear() {
                if(activeSearchChips.value.isNotEmpty()){
                    showClearChipsDialog.value = true
                }else{
                    searchViewModel.clearSearchChips()
                    searchViewModel.updateSearchResult("")
                }
            }

            override fun onRawTextEditing(text: String) {
                searchViewModel.updateSearchResult(text)
            }

            override fun onRemoveLastChip() {
                searchViewModel.removeLastSearchChip()
            }

            // Finishing an edit replaces the chip with a copy no longer in edit mode. Both its
            // search string and its FileNameHas filter come from the view model's chipHelperData
            // text, not from the chip's own text.
            override fun onChipDone(chip: EditableChipData) {
                searchViewModel.onEditSearchChip(
                    chip,
                    chip.copy(
                        chipSearchString = searchViewModel.chipHelperData.text.value,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.FileNameHas(
                            searchViewModel.chipHelperData.text.value
                        )
                    )
                )
            }

        },
        cliqUser = searchViewModel.cliqUser,
        rawText = rawText.value,
        showDivider = showDivider.value,
        searchTypesChips = searchTypesChips.value,
        searchViewModel = searchViewModel,
        scrollKey = isScrollToolBarToBottom.value,
        showChips = isLandScape.value
    )
}
