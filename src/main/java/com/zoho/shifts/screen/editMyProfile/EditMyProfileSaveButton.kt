/*
 * Shows any pending save error above a full-width save button, which asks the view model to save
 * the profile and then clears focus from the form.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton

@Composable
internal fun EditMyProfileSaveButton(
    editMyProfileViewModel: EditMyProfileViewModel,
    focusManager: FocusManager,
) {
    // The error message is drawn only while actionErrorMessage holds a non-null value, so it sits
    // above the button after a failed action.
    editMyProfileViewModel.actionErrorMessage.value?.let { ActionErrorMessage(editMyProfileViewModel.actionErrorMessage.value ?: "") }
    // Each keystroke has already been sent to the view model, so saving needs no values from the
    // fields before focus is cleared.
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.save),
        onClick = {
            editMyProfileViewModel.saveMyProfile()
            focusManager.clearFocus()
        }
    )
}
