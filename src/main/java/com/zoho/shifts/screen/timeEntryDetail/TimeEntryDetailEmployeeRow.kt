/*
 * Shows the employee name of a time entry as a labelled detail row with a person icon.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyTimesheet

internal class TimeEntryDetailEmployeeRow(
    private val timeEntryDetail: MyTimesheet
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null employee is replaced by an empty string, so DetailRowItem always receives a
        // String and the label still appears with a blank value.
        DetailRowItem(
            painter = painterResource(R.drawable.person),
            label = stringResource(R.string.employee),
            value = timeEntryDetail.employee ?: ""
        )
    }
}
