/*
 * Shows a time-off request's duration as a detail row with a timesheet icon.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.TimeOffModel

@Composable
fun TimeoffDurationRow(timeoff: TimeOffModel){
    DetailRowItem(
        painter = painterResource(R.drawable.my_timesheet),
        label = stringResource(R.string.duration),
        value = "${timeoff.duration} " + stringResource(R.string.hours_short)
    )
}
