/*
 * Lays out the shift's start and end times as two form rows grouped by FormRowItemMultiple. Each
 * row is formatted with DateTimeUtil.formatTime and shows a clock icon. Tapping a row only raises
 * showStartClock or showEndClock on the view model and changes no time itself.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.model.Shift
import com.zoho.shifts.util.DateTimeUtil

class EditShiftTimeRows(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel
) {

    @Composable
    operator fun invoke() {

        FormRowItemMultiple(
            {
                // Both rows read from the shift passed into this class, so the times shown follow
                // that shift rather than a separate view model field.
                FormRowItem(
                    label = stringResource(id = R.string.start_time),
                    value = DateTimeUtil.formatTime(shift.start_time),
                    onClick = {
                        editShiftViewModel.showStartClock.value = true
                    },
                    trailingIcon = painterResource(id = R.drawable.clock)
                )
            },
            {
                FormRowItem(
                    label = stringResource(id = R.string.end_time),
                    value = DateTimeUtil.formatTime(shift.end_time),
                    onClick = {
                        editShiftViewModel.showEndClock.value = true
                    },
                    trailingIcon = painterResource(id = R.drawable.clock)
                )
            }
        )
    }
}
