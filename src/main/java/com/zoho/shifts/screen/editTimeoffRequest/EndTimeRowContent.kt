/*
 * Shows a time-off request's end time as a form row with a clock icon; tapping the row only sets
 * the view model's showEndClock flag to true.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.util.DateTimeUtil

import java.time.ZonedDateTime

@Composable
fun EndTimeRowContent(
    endTime: ZonedDateTime?,
    model: EditTimeoffRequestViewModel
) {
    // endTime may be null and is passed straight to DateTimeUtil.formatTime.
    FormRowItem(
        label = stringResource(R.string.end_time),
        value = DateTimeUtil.formatTime(endTime),
        onClick = { model.showEndClock.value = true },
        trailingIcon = painterResource(R.drawable.clock)
    )
}
