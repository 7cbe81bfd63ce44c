/*
 * Shows a switch that reflects the shift's hide_end_time. On toggle, it passes the view model a
 * copy of this shift with only hide_end_time replaced by the new value.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.SwitchRowItem
import com.zoho.shifts.model.Shift

class EditShiftHideEndTimeRow(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel
) {

    @Composable
    operator fun invoke() {
        // A null hide_end_time counts as off.
        val hideEndTime = shift.hide_end_time == true

        SwitchRowItem(
            title = stringResource(id = R.string.hide_end_time),
            isEnable = hideEndTime,
            onClick = {
                editShiftViewModel.updateShift(
                    shift.copy(hide_end_time = it)
                )
            }
        )
    }
}
