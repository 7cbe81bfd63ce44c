/*
 * Turns a picked calendar date into an edit of a date-filter search chip, packaged as a
 * no-argument callback. When invoked, it reads the chip's type and builds a copy of the chip. The
 * copy shows the date as its text, is no longer marked as editing, and carries an After, Before or
 * On filter wrapping the date and its format. It then hands both the old chip and the copy to the
 * view model.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.data.DatePickerHelper
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

/**
 * Precondition: dateSuggestion must be a DatePickerHelper.DateStamp whenever chipType matches one
 * of the three branches, or the cast throws ClassCastException; after the cast, Kotlin smart-casts
 * the private val so date and dateFormat read without casting again.
 */
class DateStampChipEdit(
    private val editingSearchChip: EditableChipData,
    private val searchViewModel: SearchViewModel,
    private val dateSuggestion: DatePickerHelper
): () -> Unit {

    override fun invoke() {
        // A chipType other than After, Before or On matches no branch, so the call does nothing
        // and no cast is attempted.
        when(editingSearchChip.chipType){
            TagFilters.After.typeValue -> {
                // The original chip goes in alongside its copy so the view model receives both the
                // chip being replaced and its replacement; copy keeps every field not named here.
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = (dateSuggestion as DatePickerHelper.DateStamp).date,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.After(
                            TimeOptions.DateStamp(
                                dateSuggestion.date,
                                dateSuggestion.dateFormat
                            )
                        )
                    )
                )
            }

            // Same replacement as the After branch with only the filter wrapper changed, so an
            // edit to one branch usually has to be repeated in all three.
            TagFilters.Before.typeValue -> {
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = (dateSuggestion as DatePickerHelper.DateStamp).date,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.Before(
                            TimeOptions.DateStamp(
                                dateSuggestion.date,
                                dateSuggestion.dateFormat
                            )
                        )
                    )
                )
            }

            TagFilters.On.typeValue -> {
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = (dateSuggestion as DatePickerHelper.DateStamp).date,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.On(
                            TimeOptions.DateStamp(
                                dateSuggestion.date,
                                dateSuggestion.dateFormat
                            )
                        )
                    )
                )
            }
        }
    }
}
