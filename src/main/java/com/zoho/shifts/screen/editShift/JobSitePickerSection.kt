/*
 * Shows a job-site picker whose options come from passing the view model's job-site list and the
 * shift's schedule_id to getJobsitesForSchedule. Opening the picker and choosing a site both send
 * a copied shift back through updateShift.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.getJobsitesForSchedule

internal class JobSitePickerSection(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WfmPicker(
            title = stringResource(R.string.job_site),
            value = shift.job_site.orEmpty(),
            options = getJobsitesForSchedule(editShiftViewModel.jobSiteOptions, shift.schedule_id),
            selectedId = shift.job_site_id.orEmpty(),
            onSelected = { updateJobSite(it) },
            isLoading = shift.job_site_id != null,
            onOpen = {
                editShiftViewModel.updateShift(
                    shift.copy(
                        job_site = null,
                        job_site_id = null,
                    ),
                )
            },
        )
    }

    /**
     * The name and id are taken from the same JobSite, so the label and the selection cannot drift
     * apart.
     */
    private fun updateJobSite(value: JobSite) {
        val id = value.id
        editShiftViewModel.updateShift(
            shift.copy(
                job_site = value.name,
                job_site_id = id,
            ),
        )
    }
}
