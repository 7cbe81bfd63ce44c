/*
 * Displays the availability's start_time, formatted by DateTimeUtil.formatTime, in a form row with
 * a clock icon. Tapping only sets showStartClock on the view model, leaving the choice of time to
 * code that observes that flag.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.model.Availability
import com.zoho.shifts.util.DateTimeUtil

internal class StartTimeRow(
    private val availabilityDetail: Availability,
    private val model: EditAvailabilityViewModel
) {
    @Composable
    operator fun invoke() {
        FormRowItem(
            label = stringResource(R.string.start_time),
            value = DateTimeUtil.formatTime(availabilityDetail.start_time),
            onClick = {
                model.showStartClock.value = true
            }, trailingIcon =
            painterResource(
                R.drawable.clock
            )
        )
    }
}
