/*
 * Renders the job-site picker for the clock-in form. It reads the shown value from the shift it is
 * passed and writes each choice back to the view model's shift state. Its options depend on
 * schedule_id, which is why the schedule picker resets the job site.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.getJobsitesForSchedule

@Composable
fun ClockinScreenJobSiteField(shift: Shift, clockinViewModel: ClockinViewModel) {
    // Options come from getJobsitesForSchedule, given the view model's job-site list (empty when
    // null) and the current schedule_id. Both select and clear reset actionErrorMessage, and
    // hasValue is true only while job_site_id is set.
    WfmPicker(
        title = stringResource(R.string.job_site),
        value = shift.job_site ?: "",
        options = getJobsitesForSchedule(clockinViewModel.jobSiteOptions ?: emptyList(), shift.schedule_id),
        selectedId = shift.job_site_id ?: "",
        onSelected = { option ->
            clockinViewModel.shift.value = clockinViewModel.shift.value?.copy(
                job_site = option.name,
                job_site_id = option.id
            )
            clockinViewModel.actionErrorMessage.value = null
        },
        hasValue = shift.job_site_id != null,
        onClear = {
            clockinViewModel.shift.value = clockinViewModel.shift.value?.copy(
                job_site = null,
                job_site_id = null
            )
            clockinViewModel.actionErrorMessage.value = null
        }
    )
}
