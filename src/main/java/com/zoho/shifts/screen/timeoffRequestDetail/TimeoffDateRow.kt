/*
 * Shows a time-off request's date as a detail row with a calendar icon, leaving all date
 * formatting to DateTimeUtil.formatTimeOffDate, which receives the whole model.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun TimeoffDateRow(timeoff: TimeOffModel){
    DetailRowItem(
        painter = painterResource(R.drawable.calendar),
        label = stringResource(R.string.date),
        value = DateTimeUtil.formatTimeOffDate(timeoff)
    )
}
