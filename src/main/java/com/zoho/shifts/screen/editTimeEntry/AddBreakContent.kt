/*
 * Shows an add-break row; tapping it sets showBreakModal to true and, unlike editing a listed
 * break, leaves breakIndex untouched.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.AddRowItem

@Composable
internal fun AddBreakContent(editTimeEntryViewModel: EditTimeEntryViewModel) {
    AddRowItem(stringResource(R.string.add_break), { editTimeEntryViewModel.showBreakModal.value = true })
}
