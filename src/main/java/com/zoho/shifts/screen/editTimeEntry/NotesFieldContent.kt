/*
 * Binds the entry's notes to a multi-line text field of at least three lines; each edit sends a
 * copy of the MyTimesheet with the new notes to updateTimeEntry, and null notes show as empty.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyTimesheet

@Composable
internal fun NotesFieldContent(
    timeEntryDetail: MyTimesheet,
    editTimeEntryViewModel: EditTimeEntryViewModel
) {
    FormTextField(
        value = timeEntryDetail.notes ?: "",
        label = stringResource(R.string.notes),
        onValueChange = { newNotes ->
            editTimeEntryViewModel.updateTimeEntry(timeEntryDetail.copy(notes = newNotes))
        },
        singleLine = false,
        minLines = 3
    )
}
