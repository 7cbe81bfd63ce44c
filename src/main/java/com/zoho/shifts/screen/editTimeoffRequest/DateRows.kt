/*
 * Groups a time-off's date rows into one multi-row form item; the start-date row always comes
 * first.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.model.TimeOffModel

class DateRows(
    private val isAllDay: Boolean,
    private val timeoff : TimeOffModel,
    private val viewModel: EditTimeoffRequestViewModel
) {

    @Composable
    operator fun invoke() {
        FormRowItemMultiple(
            {
                StartDateRow(timeoff,viewModel)()
            },
            if(isAllDay) {
                {
                    EndDateRow(timeoff,viewModel)()
                }
            } else null
        )
    }
}
