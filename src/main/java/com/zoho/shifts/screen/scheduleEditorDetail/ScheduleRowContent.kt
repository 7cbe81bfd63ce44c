/*
 * Shows the shift's schedule in a detail row with the schedule icon and schedule label. It passes
 * only painter, label and value, so DetailRowItem's other parameters keep their defaults.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.Shift

class ScheduleRowContent(
    val shift : Shift
) {
    @Composable
    fun invoke() {
        DetailRowItem(
            painter = painterResource(R.drawable.schedule),
            label = stringResource(R.string.schedule),
            value = shift.schedule
        )
    }
}
