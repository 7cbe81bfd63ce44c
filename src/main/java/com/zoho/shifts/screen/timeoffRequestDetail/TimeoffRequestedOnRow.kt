/*
 * Shows when a time-off request was created as a detail row with a calendar icon.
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
fun TimeoffRequestedOnRow(timeoff: TimeOffModel){
    DetailRowItem(
        painter = painterResource(R.drawable.calendar),
        label = stringResource(R.string.requested_on),
        value = DateTimeUtil.formatDate(timeoff.created_at) + ", " + DateTimeUtil.formatTime(
            timeoff.created_at
        )
    )
}
