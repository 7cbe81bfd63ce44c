/*
 * Shows the duration row of a time entry, either as an in-progress text or as the stored duration
 * followed by a short hours unit.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyTimesheet

internal class TimeEntryDetailDurationRow(
    private val timeEntryDetail: MyTimesheet
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DetailRowItem(
            painter = painterResource(R.drawable.my_timesheet),
            label = stringResource(R.string.duration),
            value = if (timeEntryDetail.end_time == null) {
                // A null end_time counts as a still-running entry, so duration is ignored. For
                // example, with end_time set and duration 7.5, the value becomes "7.5", a space,
                // then the hours_short string.
                stringResource(R.string.in_progress)
            } else {
                "${timeEntryDetail.duration} ${stringResource(R.string.hours_short)}"
            }
        )
    }
}
