/*
 * Lays out a Material 3 date chooser that switches between the calendar and a typed date field,
 * both reading and writing the same DatePickerState, with optional extra content and the caller's
 * confirm button below. The calendar's own mode toggle moves into input mode, and the icon row
 * shown in input mode switches back. The caller owns the state and the validity flag; this
 * composable only routes them.
 */
package com.zoho.cliq.chatclient.ui.jumptodate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SelectableDates
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.api.CliqUser
import java.time.ZoneId

/**
 * The calendar of [datePickerState] with its mode toggle; in input mode the typed date field
 * ([DateInputTextField]) takes the calendar's place and reports its validity through
 * [onValidChange]. [showTimezone] (the date-time picker's time-zone row) and then [okBtn] are laid
 * out below either.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MaterialDatePicker(
    modifier: Modifier,
    user: CliqUser,
    zoneId: ZoneId,
    datePickerState: DatePickerState,
    datePickerColors: DatePickerColors,
    selectableDates: SelectableDates,
    showTimezone: @Composable () -> Unit = {},
    onValidChange: (Boolean) -> Unit,
    okBtn: @Composable () -> Unit
) {
    Column(modifier = modifier) {
        // Branches on the shared state's display mode, so changing it from the calendar's toggle
        // or from the icon below recomposes into the other layout.
        if (datePickerState.displayMode == DisplayMode.Input) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Switching back to the calendar reports the date as valid first, so an invalid
                // flag left by a half-typed entry is cleared once the field goes away.
                IconButton(onClick = {
                    onValidChange(true)
                    datePickerState.displayMode = DisplayMode.Picker
                }) {
                    Icon(Icons.Filled.DateRange, contentDescription = null, tint = datePickerColors.navigationContentColor)
                }
            }
            // Typed dates are written straight into the state's selectedDateMillis, so the
            // calendar shows the same day after switching back; zoneId and selectableDates are
            // passed through for the field to read and check the date.
            DateInputTextField(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                selectedDateMillis = datePickerState.selectedDateMillis,
                zoneId = zoneId,
                onDateSelectionChange = { datePickerState.selectedDateMillis = it },
                isValidDate = onValidChange,
                colors = datePickerColors,
                requestFocus = true,
                selectableDates = selectableDates
            )
        } else {
            // showModeToggle gives the calendar its own switch into input mode; the calendar reads
            // and writes the same state as the field.
            DatePicker(state = datePickerState, colors = datePickerColors, showModeToggle = true)
        }
        // Drawn in both modes, after the calendar or the field; its default draws nothing.
        showTimezone()
        // Right-aligns whatever confirm content the caller passes.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            okBtn()
        }
    }
}
