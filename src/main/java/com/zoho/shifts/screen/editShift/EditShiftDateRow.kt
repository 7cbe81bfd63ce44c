/*
 * Shows the view model's current date as a form row with a calendar icon, formatted by
 * DateTimeUtil.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.util.DateTimeUtil

class EditShiftDateRow(
    private val editShiftViewModel: EditShiftViewModel
) {

    @Composable
    operator fun invoke() {

        FormRowItem(
            label = stringResource(id = R.string.date),
            value = DateTimeUtil.formatDate(editShiftViewModel.date.value),
            onClick = {
                editShiftViewModel.showCalendar.value = true
            },
            trailingIcon = painterResource(id = R.drawable.calendar)
        )
    }
}
