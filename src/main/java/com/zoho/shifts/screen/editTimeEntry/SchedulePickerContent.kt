/*
 * Shows a picker over the view model's scheduleOptions, labelled with the entry's schedule name.
 * Picking a schedule copies both its name and its id into the entry through one updateTimeEntry
 * call.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.Schedule

@Composable
internal fun SchedulePickerContent(timeEntryDetail: MyTimesheet, editTimeEntryViewModel: EditTimeEntryViewModel) {
    // A null schedule or schedule_id is passed on as an empty string rather than null.
    WfmPicker(
        stringResource(R.string.schedule),
        timeEntryDetail.schedule ?: "",
        options = editTimeEntryViewModel.scheduleOptions,
        selectedId = (timeEntryDetail.schedule_id ?: ""),
        onSelected = { schedule: Schedule -> editTimeEntryViewModel.updateTimeEntry(timeEntryDetail.copy(schedule = schedule.name, schedule_id = schedule.id)) },
        optionContent = null
    )
}
