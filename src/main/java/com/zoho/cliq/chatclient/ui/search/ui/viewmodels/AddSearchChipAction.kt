/*
 * Turns a filter type code into an editable chip and appends it to the active chip list. It then
 * clears the typed search key when that key already names the chosen filter. The editing chip and
 * the active-chip list are both updated, so both states change together.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import android.util.Log
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.ui.composables.EditableChipData

/**
 * Only the codes of the eleven listed TagFilters produce a chip. Any other value leaves title and
 * type null, and nothing is changed.
 */
internal fun SearchViewModel.addSearchChip(chipType: Int) {
    var title: UiText? = null
    var type: Int? = null
    if (chipType == TagFilters.From.typeValue) {
        title = TagFilters.From.localizedName
        type = TagFilters.From.typeValue
    } else if (chipType == TagFilters.To.typeValue) {
        title = TagFilters.To.localizedName
        type = TagFilters.To.typeValue
    } else if (chipType == TagFilters.In.typeValue) {
        title = TagFilters.In.localizedName
        type = TagFilters.In.typeValue
    } else if (chipType == TagFilters.After.typeValue) {
        title = TagFilters.After.localizedName
        type = TagFilters.After.typeValue
    } else if (chipType == TagFilters.Before.typeValue) {
        title = TagFilters.Before.localizedName
        type = TagFilters.Before.typeValue
    } else if (chipType == TagFilters.On.typeValue) {
        title = TagFilters.On.localizedName
        type = TagFilters.On.typeValue
    } else if (chipType == TagFilters.FileNameHas.typeValue) {
        title = TagFilters.FileNameHas.localizedName
        type = TagFilters.FileNameHas.typeValue
    } else if (chipType == TagFilters.LinkHas.typeValue) {
        title = TagFilters.LinkHas.localizedName
        type = TagFilters.LinkHas.typeValue
    } else if (chipType == TagFilters.FileHas.typeValue) {
        title = TagFilters.FileHas.localizedName
        type = TagFilters.FileHas.typeValue
    } else if (chipType == TagFilters.HashTag.typeValue) {
        title = TagFilters.HashTag.localizedName
        type = TagFilters.HashTag.typeValue
    } else if (chipType == TagFilters.FileObject.typeValue) {
        title = TagFilters.FileObject.localizedName
        type = TagFilters.FileObject.typeValue
    }
    // The current chips are copied so that a new list is assigned to the state holder instead of
    // the held list being mutated in place.
    val tempActiveChip: MutableList<EditableChipData> = _activeSearchChips.value.toMutableList()
    if (title != null && type != null) {
        _editingChip.value =
            EditableChipData(
                type,
                title,
                if (chipType == TagFilters.HashTag.typeValue) "#" else "",
                true,
                false
            )
        tempActiveChip.add(editingChip.value!!)
        _activeSearchChips.value = tempActiveChip
        // The chip is already added before this block, so a failure here only leaves the search
        // key as it was.
        try {
            var isChipAdded = false
            // This is a case-insensitive prefix check. If the filter's name is "From", a typed
            // "fr" is cleared because the chip now stands for it. An empty key matches every
            // title.
            if (title.getStringValue().startsWith(searchKey.value, true)) {
                _searchKeyStream.value = ""
                isChipAdded = true
            }
            // A lone "#" typed before picking the hashtag chip is also cleared, since the chip
            // carries that prefix itself.
            if (!isChipAdded && (type == TagFilters.HashTag.typeValue) && searchKey.value == "#") {
                _searchKeyStream.value = ""
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
