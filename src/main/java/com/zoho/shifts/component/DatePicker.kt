/*
 * Shows a Material 3 date picker dialog only while show is true, starting from the calendar day of
 * date. Confirm passes the chosen day to onSelect as a ZonedDateTime, or the current time if none
 * is chosen. Confirm does not call onDismiss, so the caller must clear show itself.
 */
package com.zoho.shifts.component

import com.zoho.shifts.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.zoho.shifts.util.DateRangePickerUtil
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime

@Composable
fun DatePicker(
    show: Boolean,
    date: ZonedDateTime,
    onSelect: (date: ZonedDateTime) -> Unit,
    onDismiss: () -> Unit
) {
    if (show) {
        // Read again on every recomposition while the dialog is shown, but used only when no day
        // is selected.
        val nowInEpoch = DateRangePickerUtil.epochMillis(DateTimeUtil.now())
        // This state lives only inside the if block. Once show turns false it is dropped, so
        // reopening starts again from date.
        val datePickerState = rememberDatePickerState(
            date.toLocalDate()
        )
        // Tapping outside the dialog and the Cancel button both end in onDismiss.
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        onSelect.invoke(
                            DateRangePickerUtil.zonedDateTime(
                                datePickerState.selectedDateMillis ?: nowInEpoch
                            )
                        )
                    }
                ) {
                    confirmButtonLabel()
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    dismissButtonLabel()
                }
            },
            colors = DatePickerDefaults.colors(
                MaterialTheme.colorScheme.surfaceContainerLowest
            )
        ) {
            // This resolves to the Material 3 DatePicker, because its state and colors parameters
            // do not fit this function.
            DatePicker(
                state = datePickerState,
                colors = DatePickerDefaults.colors(
                    MaterialTheme.colorScheme.surfaceContainerLowest
                )
            )
        }
    }
}

/**
 * The label of the picker's confirm button.
 */
@Composable
private fun confirmButtonLabel() {
    // Shows the localized ok string.
    Text(stringResource(R.string.ok), style = MaterialTheme.typography.labelLarge)
}

/**
 * The label of the picker's dismiss button.
 */
@Composable
private fun dismissButtonLabel() {
    // Shows the localized cancel string.
    Text(stringResource(R.string.cancel), style = MaterialTheme.typography.labelLarge)
}
