/*
 * Shows a date range picker dialog only while visible, seeded from the given start and end. Every
 * change to the picker's start or end millis restarts an effect that rebuilds the range from the
 * start date and writes it back into the same state. The dialog gets that state along with the
 * caller's callbacks.
 */
package com.zoho.shifts.component

import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.zoho.shifts.util.DateRangePickerUtil
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime

@Composable
fun WeekRangePickerModal(
    isVisible: Boolean,
    startDate: ZonedDateTime,
    endDate: ZonedDateTime,
    onSelect: (startDate: ZonedDateTime, endDate: ZonedDateTime) -> Unit,
    onDismiss: () -> Unit
) {
    // When hidden, the picker state leaves composition and is dropped, so each reopening starts
    // again from startDate and endDate.
    if (isVisible) {
        val dateRangePickerState =
            rememberDateRangePickerState(
                initialSelectedStartDateMillis = DateRangePickerUtil.epochMillis(startDate),
                initialSelectedEndDateMillis = DateRangePickerUtil.epochMillis(endDate)
            )
        // Snap any selection to the full week containing the chosen start date
        LaunchedEffect(
            dateRangePickerState.selectedStartDateMillis,
            dateRangePickerState.selectedEndDateMillis
        ) {
            // A cleared start selection falls back to the current time, so a range is always
            // written back.
            val newStartDate = DateTimeUtil.startOfWeek(
                DateRangePickerUtil.zonedDateTime(
                    dateRangePickerState.selectedStartDateMillis
                        ?: DateRangePickerUtil.epochMillis(DateTimeUtil.now())
                )
            )
            val newEndDate = DateTimeUtil.endOfWeek(newStartDate)
            // Writing the selection changes the effect's keys, so the effect runs once more on the
            // already-snapped values.
            dateRangePickerState.setSelection(
                DateRangePickerUtil.epochMillis(newStartDate),
                DateRangePickerUtil.epochMillis(newEndDate)
            )
        }
        DatePickerDialog(dateRangePickerState, onSelect, onDismiss)
    }
}
