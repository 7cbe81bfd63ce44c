/*
 * Renders the save area: an error message when the view model holds one, then a full-width save
 * button that calls saveTimeEntry.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton

@Composable
internal fun SaveSectionContent(
    editTimeEntryViewModel: EditTimeEntryViewModel
) {
    if (editTimeEntryViewModel.actionErrorMessage.value != null) {
        // The ?: "" only satisfies the non-null parameter, as the check above has already seen a
        // value.
        ActionErrorMessage(editTimeEntryViewModel.actionErrorMessage.value ?: "")
    }
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.save),
        onClick = { editTimeEntryViewModel.saveTimeEntry() }
    )
}
