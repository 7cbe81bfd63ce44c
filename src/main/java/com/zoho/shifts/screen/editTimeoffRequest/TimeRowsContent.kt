/*
 * Shows the start and end time rows side by side, but only for requests that are not all-day.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.FormRowItemMultiple

import java.time.ZonedDateTime

@Composable
fun TimeRowsContent(
    isAllDay: Boolean,
    startTime: ZonedDateTime?,
    model: EditTimeoffRequestViewModel,
    endTime: ZonedDateTime?
) {
    if (!isAllDay) {
        // The result of StartTimeRow(...) is invoked as well, while EndTimeRowContent is called
        // directly.
        FormRowItemMultiple({ StartTimeRow(startTime, model)() }, { EndTimeRowContent(endTime, model) })
    }
}
