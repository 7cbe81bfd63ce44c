/*
 * Shows the view model's current date, formatted by DateTimeUtil.formatDate, in a tappable form
 * row with a calendar icon. Tapping does not change the date here; it only raises showCalendar,
 * and picking is left to whatever observes that flag.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.util.DateTimeUtil

internal class DateRow(
    private val model:
    EditAvailabilityViewModel
) {
    @Composable
    operator fun invoke() {
        FormRowItem(label = stringResource(id = R.string.date),
            value = DateTimeUtil.formatDate(model.date.value),
            onClick = {
                model.showCalendar.value = true
            }, trailingIcon =
            painterResource(
                R.drawable.calendar
            )
        )
    }
}
