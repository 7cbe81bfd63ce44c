/*
 * Renders the schedule picker for the clock-in form from the view model's scheduleOptions. It
 * shows an empty value and selection while the shift has no schedule.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Shift

@Composable
fun ClockinScreenScheduleField(shift: Shift, clockinViewModel: ClockinViewModel) {
    // Job-site options are looked up by schedule_id, so resetting the job site stops the shift
    // from keeping a site chosen under the previous schedule.
    WfmPicker(
        title = stringResource(R.string.schedule),
        value = shift.schedule ?: "",
        options = clockinViewModel.scheduleOptions ?: emptyList(),
        selectedId = shift.schedule_id ?: "",
        onSelected = { option ->
            // Changing the schedule also clears the selected job site
            clockinViewModel.shift.value = clockinViewModel.shift.value?.copy(
                schedule = option.name,
                job_site = null,
                job_site_id = null,
                schedule_id = option.id
            )
            clockinViewModel.actionErrorMessage.value = null
        }
    )
}
