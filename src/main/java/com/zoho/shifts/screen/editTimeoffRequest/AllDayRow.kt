/*
 * Renders a labelled switch that shows the all-day flag passed in; toggling it writes the new
 * value into the view model's isAllDay state.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.SwitchRowItem

class AllDayRow(private val isAllDay: Boolean,private val viewModel: EditTimeoffRequestViewModel){

    @Composable
    operator fun invoke(){
        SwitchRowItem(stringResource(R.string.all_day_event_short), (isAllDay)) {
            viewModel.isAllDay.value = it
        }
    }
}
