/*
 * Shows the job site field as a picker, with options chosen by getJobsitesForSchedule from the
 * view model's jobSiteOptions and the entry's schedule_id; selecting or clearing sends a copied
 * MyTimesheet to updateTimeEntry.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.util.getJobsitesForSchedule

@Composable
internal fun JobSitePickerContent(
    timeEntryDetail: MyTimesheet,
    editTimeEntryViewModel: EditTimeEntryViewModel
) {
    // Id and name change together on select and on clear; hasValue checks the id only, and null
    // values show as empty strings.
    WfmPicker(
        title = stringResource(R.string.job_site),
        value = timeEntryDetail.job_site ?: "",
        options = getJobsitesForSchedule(editTimeEntryViewModel.jobSiteOptions, timeEntryDetail.schedule_id),
        selectedId = timeEntryDetail.job_site_id ?: "",
        onSelected = { jobSite: JobSite ->
            editTimeEntryViewModel.updateTimeEntry(
                timeEntryDetail.copy(job_site_id = jobSite.id, job_site = jobSite.name)
            )
        },
        hasValue = timeEntryDetail.job_site_id != null,
        onClear = {
            editTimeEntryViewModel.updateTimeEntry(
                timeEntryDetail.copy(job_site_id = null, job_site = null)
            )
        }
    )
}
