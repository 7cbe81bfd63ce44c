/*
 * Reports through onErrorAction whether the picked time is invalid, making exactly one call per
 * invocation. The fromTime check rebuilds the full instant from selectedDateInMillis plus the
 * picker's hour and minute in zoneId. The today check compares only selectedDate and the hour and
 * minute fields.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import java.time.LocalDate

// Flags an error when the picked time is not after fromTime, or lies earlier today.
internal fun DateAndTimePickerValidation(
    fromTime: Long?,
    selectedDateInMillis: MutableLongState,
    zoneId: String,
    onErrorAction: (Boolean) -> Unit,
    selectedDate: MutableState<LocalDate>,
    todayDate: LocalDate,
    currentHour: Int,
    currentMinute: Int,
    timePickerState: MutableState<TimePickerState>
) {
    // An equal instant counts as an error, so the picked time must be strictly after fromTime. If
    // fromTime is null, the check is skipped.
    if (fromTime != null && getDateTimeInMillis(
            selectedDateInMillis.value,
            timePickerState.value.hour,
            timePickerState.value.minute,
            zoneId
        ) <= fromTime
    ) {
        onErrorAction(true)
    } else {
        // This runs only when the fromTime check passed. With the current time at 14:30, picking
        // 14:30 clears the error, while picking 14:29 or 13:59 sets it.
        if (selectedDate.value == todayDate) {
            if (timePickerState.value.hour < currentHour) {
                onErrorAction(true)
            } else if (timePickerState.value.hour == currentHour && timePickerState.value.minute < currentMinute) {
                onErrorAction(true)
            } else {
                onErrorAction(false)
            }
        } else {
            onErrorAction(false)
        }
    }
}
