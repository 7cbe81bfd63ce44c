/*
 * Applies the "this week" suggestion to a date-filter search chip, as a no-argument callback. On
 * invoke, it chooses the After, Before or On filter matching the chip's type and wraps the fixed
 * ThisWeek time option in it. It then gives the view model the old chip and a copy whose text is
 * the suggestion's title, resolved through getStringValue, with editing switched off.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.data.DatePickerHelper
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

/**
 * dateSuggestion is cast to the ThisWeek helper only to read its title, and any other
 * DatePickerHelper reaching a matching branch throws ClassCastException; the filter uses the
 * constant TimeOptions.LexicoGraphicalTimeOptions.ThisWeek rather than anything read from
 * dateSuggestion.
 */
class ThisWeekChipEdit(
    private val editingSearchChip: EditableChipData,
    private val searchViewModel: SearchViewModel,
    private val dateSuggestion: DatePickerHelper
) : () -> Unit {

    override fun invoke() {
        // Chip types outside After, Before and On match no branch and leave the chip untouched.
        when(editingSearchChip.chipType){
            TagFilters.After.typeValue -> {
                // The copy carries isEditing = false, so the chip passed back as the replacement
                // is no longer marked as being edited.
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = (dateSuggestion as DatePickerHelper.LexicoGraphicalTimeOptions.ThisWeek).title.getStringValue(),
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.After(
                            TimeOptions.LexicoGraphicalTimeOptions.ThisWeek)
                    )
                )
            }

            // Before differs from After only in the filter wrapper around ThisWeek.
            TagFilters.Before.typeValue -> {
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = (dateSuggestion as DatePickerHelper.LexicoGraphicalTimeOptions.ThisWeek).title.getStringValue(),
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.Before(
                            TimeOptions.LexicoGraphicalTimeOptions.ThisWeek)
                    )
                )
            }

            TagFilters.On.typeValue -> {
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = (dateSuggestion as DatePickerHelper.LexicoGraphicalTimeOptions.ThisWeek).title.getStringValue(),
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.On(
                            TimeOptions.LexicoGraphicalTimeOptions.ThisWeek)
                    )
                )
            }
        }
    }
}
