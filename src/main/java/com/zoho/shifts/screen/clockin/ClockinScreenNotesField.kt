/*
 * Renders a notes field of up to three lines that copies each edit into the view model's shift.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.Shift

@Composable
fun ClockinScreenNotesField(shift: Shift, clockinViewModel: ClockinViewModel) {
    // An edit is lost while the view model's shift is null, and typing leaves actionErrorMessage
    // as it is.
    FormTextField(
        label = stringResource(R.string.time_entry_notes),
        value = shift.notes ?: "",
        onValueChange = {
            clockinViewModel.shift.value = clockinViewModel.shift.value?.copy(
                notes = it
            )
        },
        singleLine = false,
        maxLines = 3
    )
}
