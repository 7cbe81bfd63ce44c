/*
 * Shows a schedule picker over the view model's schedule options, using the shift's schedule name
 * and id as the displayed value and the selection.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.Shift

internal class SchedulePickerSection(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WfmPicker(
            title = stringResource(R.string.schedule),
            value = shift.schedule.orEmpty(),
            options = editShiftViewModel.scheduleOptions,
            selectedId = shift.schedule_id.orEmpty(),
            onSelected = { updateSchedule(it) },
        )
    }

    /**
     * Choosing a schedule also nulls both job-site fields, because JobSitePickerSection builds its
     * options from schedule_id. Position fields are left as they were.
     */
    private fun updateSchedule(value: Schedule) {
        val id = value.id
        editShiftViewModel.updateShift(
            shift.copy(
                schedule = value.name,
                // Clear jobsite when schedule changes
                job_site = null,
                job_site_id = null,
                schedule_id = id,
            ),
        )
    }
}
