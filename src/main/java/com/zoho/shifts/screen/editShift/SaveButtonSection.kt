/*
 * Draws the save area: an optional action error message above a full-width save button, which
 * hands the save to the view model's saveShift.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton

internal class SaveButtonSection(
    private val editShiftViewModel: EditShiftViewModel,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The message appears only while actionErrorMessage is non-null. orEmpty only turns the
        // nullable value into the String the composable takes.
        if (editShiftViewModel.actionErrorMessage.value != null) {
            ActionErrorMessage(editShiftViewModel.actionErrorMessage.value.orEmpty())
        }
        WfmButton(
            modifier = Modifier.fillMaxWidth(),
            value = stringResource(R.string.save),
            onClick = { editShiftViewModel.saveShift() },
        )
    }
}
