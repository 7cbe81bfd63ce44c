/*
 * Shows a picker of scheduled shifts, labelled by getScheduledShiftValue, with each option shown
 * as its start and end time formatted by DateTimeUtil.formatShiftTime. Picking a shift copies its
 * id, start_time and end_time into the entry in one updateTimeEntry call, so the start and end
 * time rows then show the shift's times.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.ScheduledShift
import com.zoho.shifts.util.DateTimeUtil

/**
 * Unlike its sibling row composables, this one takes the view model first; a null shift_id is
 * passed as an empty selected id.
 */
@Composable
internal fun ScheduledShiftPickerContent(editTimeEntryViewModel: EditTimeEntryViewModel, timeEntryDetail: MyTimesheet) {
    // The picker is only editable while no shift is set yet and there are shifts to choose from
    WfmPicker(
        stringResource(R.string.scheduled_shift),
        editTimeEntryViewModel.getScheduledShiftValue(),
        !editTimeEntryViewModel.shiftAlreadySet && !editTimeEntryViewModel.scheduledShiftOptions.isNullOrEmpty(),
        editTimeEntryViewModel.scheduledShiftOptions,
        timeEntryDetail.shift_id ?: "",
        { selectedShift: ScheduledShift -> editTimeEntryViewModel.updateTimeEntry(timeEntryDetail.copy(shift_id = selectedShift.id, start_time = selectedShift.start_time, end_time = selectedShift.end_time)) },
        false,
        itemToString = { scheduledShift: ScheduledShift -> DateTimeUtil.formatShiftTime(scheduledShift.start_time, scheduledShift.end_time) },
        optionContent = null
    )
}
