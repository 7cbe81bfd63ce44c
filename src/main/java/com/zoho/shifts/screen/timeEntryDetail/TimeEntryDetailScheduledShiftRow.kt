/*
 * Shows the planned shift of a time entry, built from its shift start and end times, as a labelled
 * detail row.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.util.DateTimeUtil

internal class TimeEntryDetailScheduledShiftRow(
    private val timeEntryDetail: MyTimesheet
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This row uses the same schedule icon as the schedule row. Start and end go to
        // formatShiftTime in that order, which yields the single displayed range.
        DetailRowItem(
            painter = painterResource(R.drawable.schedule),
            label = stringResource(R.string.scheduled_shift),
            value = DateTimeUtil.formatShiftTime(timeEntryDetail.shift_start_time, timeEntryDetail.shift_end_time)
        )
    }
}
