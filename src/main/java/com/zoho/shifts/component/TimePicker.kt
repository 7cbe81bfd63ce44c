/*
 * Shows a Material 3 time-picker dialog only while showTimePicker is true. The caller owns that
 * flag, because nothing here changes it, so the caller must clear it in onSelect or onDismiss. The
 * picker starts at the given time's hour and minute. On OK, it keeps the original date and zone,
 * replaces only the hour and minute, and passes the result to onSelect. Cancel and outside
 * dismissal both call onDismiss.
 */
package com.zoho.shifts.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerDialog
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePicker(
    showTimePicker: Boolean, time: ZonedDateTime, onSelect: (ZonedDateTime) -> Unit, onDismiss: () -> Unit
) {
    if (showTimePicker) {
        // The state is remembered only inside this branch, so each reopening reseeds it from time.
        // It falls back to 12-hour mode when there is no user data.
        val timePickerState = rememberTimePickerState(
            time.hour, time.minute, AppDataManager.userData?.is24hrFormat() ?: false
        )
        TimePickerDialog(
            title = {
                Text(ContextManager.getString(R.string.select_time))
            },
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = {
                    val timeResult = ZonedDateTime.of(
                        time.toLocalDate(), LocalTime.of(
                            timePickerState.hour, timePickerState.minute
                        ), ZoneId.of(time.zone.id)
                    )
                    onSelect(timeResult)
                }) {
                    Text(
                        ContextManager.getString(R.string.ok), style = MaterialTheme.typography.labelLarge
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    // Cancel is drawn in black, while OK keeps the button's default content
                    // colour.
                    Text(
                        ContextManager.getString(R.string.cancel),
                        style = MaterialTheme.typography.labelLarge,
                        color = Color.Black
                    )
                }
            },
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ) {
            TimePicker(
                state = timePickerState, colors = TimePickerDefaults.colors(
                    clockDialColor = MaterialTheme.colorScheme.surfaceContainerLow,
                    containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
                    periodSelectorBorderColor = MaterialTheme.colorScheme.outlineVariant,
                    timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.primary,
                    timeSelectorSelectedContentColor = MaterialTheme.colorScheme.surfaceContainerLowest
                )
            )
        }
    }
}
