/*
 * Shows the time-off's end date as a form row with a calendar icon. The text is the formatted date
 * followed by whatever formatYearIfNotCurrent returns for the same date.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.util.DateTimeUtil

class EndDateRow(private val timeoff: TimeOffModel,private val viewModel: EditTimeoffRequestViewModel) {

    @Composable
    operator fun invoke(){
        FormRowItem(
            stringResource(R.string.end_date),
            DateTimeUtil.formatDate(timeoff.end_date) + DateTimeUtil.formatYearIfNotCurrent(timeoff.end_date),
            { viewModel.showEndCalendar.value = true }, trailingIcon = painterResource(R.drawable.calendar)
        )
    }
}
