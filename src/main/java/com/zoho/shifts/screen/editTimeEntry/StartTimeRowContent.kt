/*
 * Shows the entry's start_time, formatted by DateTimeUtil.formatTime, in a form row with a clock
 * icon; tapping the row only sets showStartClock to true and does not change the entry.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.util.DateTimeUtil

@Composable
internal fun StartTimeRowContent(timeEntryDetail: MyTimesheet, editTimeEntryViewModel: EditTimeEntryViewModel) {
    FormRowItem(stringResource(R.string.start_time), DateTimeUtil.formatTime(timeEntryDetail.start_time), { editTimeEntryViewModel.showStartClock.value = true }, trailingIcon = painterResource(R.drawable.clock))
}
