/*
 * Shows the time-off's start date as a form row with a calendar icon. The text joins formatDate
 * with the output of formatYearIfNotCurrent for the same start_date.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.util.DateTimeUtil

class StartDateRow(private val timeoff : TimeOffModel ,private val viewModel: EditTimeoffRequestViewModel){

    @Composable
    operator fun invoke(){
        FormRowItem(
            stringResource(R.string.start_date),
            DateTimeUtil.formatDate(timeoff.start_date) + DateTimeUtil.formatYearIfNotCurrent(
                timeoff.start_date
            ),
            { viewModel.showStartCalendar.value = true }, trailingIcon = painterResource(R.drawable.calendar)
        )
    }
}
