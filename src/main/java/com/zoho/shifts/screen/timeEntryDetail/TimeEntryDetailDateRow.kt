/*
 * Shows one detail row for a time entry: a calendar icon, the date label, and the entry's
 * start_time formatted by DateTimeUtil.formatDate. The class is itself a composable function
 * value, so callers invoke the instance directly.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.util.DateTimeUtil

internal class TimeEntryDetailDateRow(
    private val timeEntryDetail: MyTimesheet
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only the start time is used, so an entry that runs past midnight still shows the day it
        // began.
        DetailRowItem(
            painter = painterResource(R.drawable.calendar),
            label = stringResource(R.string.date),
            value = DateTimeUtil.formatDate(timeEntryDetail.start_time)
        )
    }
}
