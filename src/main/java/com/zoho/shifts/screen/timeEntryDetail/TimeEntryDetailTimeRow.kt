/*
 * Shows the actual clock-in and clock-out times of a time entry as one formatted range, with a
 * clock icon.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.util.DateTimeUtil

internal class TimeEntryDetailTimeRow(
    private val timeEntryDetail: MyTimesheet
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // end_time, which the duration row treats as in progress when null, is passed here
        // unchanged, so formatShiftTime gets it as is.
        DetailRowItem(
            painter = painterResource(R.drawable.clock),
            label = stringResource(R.string.timeclock_in_out_time),
            value = DateTimeUtil.formatShiftTime(timeEntryDetail.start_time, timeEntryDetail.end_time)
        )
    }
}
