/*
 * Renders the all-day switch row. Its checked state reads the view model's isAllDay, and each
 * toggle writes the new value straight back, so the row recomposes from that shared state.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.SwitchRowItem

internal class AllDaySwitchRow(
    private val model: EditAvailabilityViewModel
) {
    @Composable
    operator fun invoke() {
        SwitchRowItem(
            stringResource(R.string.all_day_event_short), model.isAllDay.value,
            onClick = {
                model.isAllDay.value = it
            }
        )
    }
}
