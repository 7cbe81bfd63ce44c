/*
 * Builds the employee detail row. For an open shift it shows the open-shift string in place of the
 * shift's employee. In both cases it passes EmployeeDetailExtra(shift) as the right-side content.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.Shift

class EmployeeRowContent(
    val isOpenShift : Boolean,
    val shift : Shift
) {
    @Composable
    fun invoke() {
        val icon = painterResource(R.drawable.person)
        val label = stringResource(R.string.employee)
        val value = if (isOpenShift) stringResource(R.string.open_shift) else shift.employee
        DetailRowItem(
            painter = icon,
            label = label,
            value = value,
            hasRightContent = true,
            rightValue = { EmployeeDetailExtra(shift) },
        )
    }
}
