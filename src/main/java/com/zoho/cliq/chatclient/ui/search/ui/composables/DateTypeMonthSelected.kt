/*
 * Callable action run when a month is chosen for a date-type chip. It replaces the edited chip in
 * the view model with a copy that shows the month's englishName, is out of edit mode and carries a
 * filter built from the month's code. The filter class follows the chip type, so After, Before and
 * On chips each get the matching time-based filter, as picked dates do in
 * DateTypeDatePickerAction.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.calendar.domain.entities.Month
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel

class DateTypeMonthSelected(
    private val editingSearchChip : EditableChipData,
    private val searchViewModel : SearchViewModel,
    private val month: Month
) : () -> Unit{
    override fun invoke() {
        // Chip types other than After, Before and On match no branch of this when. Selecting a
        // month then calls nothing on the view model, and the chip keeps its current text and
        // editing state.
        when(editingSearchChip.chipType){
            TagFilters.After.typeValue -> {
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = month.englishName,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.After(
                            TimeOptions.Month(month.code)
                        )
                    )
                )
            }
            TagFilters.Before.typeValue ->{
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = month.englishName,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.Before(
                            TimeOptions.Month(month.code)
                        )
                    )
                )
            }
            TagFilters.On.typeValue ->{
                searchViewModel.onEditSearchChip(
                    editingSearchChip,
                    editingSearchChip.copy(
                        chipSearchString = month.englishName,
                        isEditing = false,
                        searchData = SearchData.TagFilterData.TimeBasedFilterData.On(
                            TimeOptions.Month(month.code)
                        )
                    )
                )
            }
        }
    }
}
