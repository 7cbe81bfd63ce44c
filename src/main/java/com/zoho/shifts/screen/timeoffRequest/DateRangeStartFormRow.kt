/*
 * Shows a time-off range's start date as a tappable form row. Tapping only sets showStartCalendar
 * to true, and the caller opens a calendar and fills startDate.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime

@Composable
fun DateRangeStartFormRow(startDate: MutableState<ZonedDateTime?>, showStartCalendar: MutableState<Boolean>) {
    // The text comes from startDate.value, so writing a new date there recomposes this row.
    FormRowItem(
        label = stringResource(R.string.start_date),
        value = DateTimeUtil.formatDate(startDate.value),
        onClick = { showStartCalendar.value = true },
        trailingIcon = painterResource(R.drawable.calendar)
    )
}
