package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import androidx.lifecycle.viewModelScope
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData

import kotlinx.coroutines.launch

/**
 * Returns before anything changes, since the updates run later in viewModelScope. Only the first
 * chip equal to this one is removed from the active chips.
 */
internal fun SearchViewModel.removeSearchChip(chip: EditableChipData) {
    viewModelScope.launch {
        // Check if the editing chip is the one being removed
        if (chip == editingChip.value) {
            // Matched by equality, so an equal chip being edited also ends editing.
            _editingChip.value = null  // Clear the editing state
        }

        // Update the active search chips, removing the specified chip
        _activeSearchChips.value = _activeSearchChips.value.toMutableList().apply { remove(chip) }


        // Clear the highlighted search text if the removed chip is a hashtag (HashTag chip type)
        if (chip.chipType == TagFilters.HashTag.typeValue) {
            // Removing a hashtag chip also clears the highlighted search text.
            _highLightSearchText.value = ""
        }
    }


}
