/*
 * Shows the position picker, with options from getPositionsForSchedule over positionOptions and
 * the entry's schedule_id; a choice copies name and id into the MyTimesheet for updateTimeEntry.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.Position
import com.zoho.shifts.util.getPositionsForSchedule

@Composable
internal fun PositionPickerContent(
    timeEntryDetail: MyTimesheet,
    editTimeEntryViewModel: EditTimeEntryViewModel
) {
    // No hasValue or onClear is passed, so unlike the job site picker this call offers no
    // clearing.
    WfmPicker(
        title = stringResource(R.string.position),
        value = timeEntryDetail.position ?: "",
        options = getPositionsForSchedule(editTimeEntryViewModel.positionOptions, timeEntryDetail.schedule_id),
        selectedId = timeEntryDetail.position_id ?: "",
        onSelected = { position: Position ->
            editTimeEntryViewModel.updateTimeEntry(
                timeEntryDetail.copy(position = position.name, position_id = position.id)
            )
        }
    )
}
