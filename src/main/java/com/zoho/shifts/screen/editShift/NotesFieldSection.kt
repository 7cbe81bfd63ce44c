/*
 * Shows a notes text field of at least three lines, filled from the shift's notes, or empty when
 * they are null. Each edit replaces the notes in a copy of the shift that is passed to
 * updateShift.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.Shift

internal class NotesFieldSection(
    private val shift: Shift,
    private val editShiftViewModel: EditShiftViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FormTextField(
            label = stringResource(R.string.notes),
            value = shift.notes.orEmpty(),
            onValueChange = { updateNotes(it) },
            singleLine = false,
            minLines = 3,
        )
    }

    /**
     * The whole field text replaces notes, and every other shift field is kept unchanged by copy.
     */
    private fun updateNotes(newNotes: String) {
        editShiftViewModel.updateShift(shift.copy(notes = newNotes))
    }
}
