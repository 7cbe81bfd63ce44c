/*
 * Callable action that opens a date picker and turns the picked date into a time-based filter on
 * the chip being edited. It passes the picked year, month and day to getDateAndFormat. It then
 * replaces the chip in the view model with a copy that shows the date string, leaves edit mode and
 * carries an After, Before or On filter matching the chip's type.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables

import android.content.Context
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.getDateAndFormat
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.search.domain.entities.TagFilters
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import java.util.Calendar

class DateTypeDatePickerAction(
    private val context : Context,
    private val calendar: Calendar?,
    private val editingSearchChip: EditableChipData,
    private val searchViewModel: SearchViewModel
) : () -> Unit{

    override fun invoke() {
        // calendar must be non-null by the time the action runs, since the !! throws
        // NullPointerException otherwise.
        handleDatePicker(context, calendar!!){ year, mon, day->
            val dateAndFormat = getDateAndFormat(year,  mon, day)
            val date = dateAndFormat.first
            val format = dateAndFormat.second
            // Only After, Before and On chip types are handled, so any other type leaves the chip
            // unchanged after a date is picked.
            when(editingSearchChip.chipType){
                TagFilters.After.typeValue -> {
                    searchViewModel.onEditSearchChip(
                        editingSearchChip,
                        editingSearchChip.copy(
                            chipSearchString = date,
                            isEditing = false,
                            searchData = SearchData.TagFilterData.TimeBasedFilterData.After(
                                TimeOptions.DateStamp(date, format)
                            )
                        )
                    )
                }
                TagFilters.Before.typeValue ->{
                    searchViewModel.onEditSearchChip(
                        editingSearchChip,
                        editingSearchChip.copy(
                            chipSearchString = date,
                            isEditing = false,
                            searchData = SearchData.TagFilterData.TimeBasedFilterData.Before(
                                TimeOptions.DateStamp(date, format)
                            )
                        )
                    )
                }
                TagFilters.On.typeValue ->{
                    searchViewModel.onEditSearchChip(
                        editingSearchChip,
                        editingSearchChip.copy(
                            chipSearchString = date,
                            isEditing = false,
                            searchData = SearchData.TagFilterData.TimeBasedFilterData.On(
                                TimeOptions.DateStamp(date, format)
                            )
                        )
                    )
                }
            }
        }
    }
}
