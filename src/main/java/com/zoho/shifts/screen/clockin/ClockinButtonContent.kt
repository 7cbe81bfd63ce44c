/*
 * Shows the view model's action error message, if any, above a full-width clock-in button; tapping
 * the button calls clockin() on the same view model.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton

@Composable
fun ClockinButtonContent(clockinViewModel: ClockinViewModel) {
    // The message shows only while actionErrorMessage holds a value, so setting it back to null
    // hides it on the next recomposition.
    if (clockinViewModel.actionErrorMessage.value != null) {
        ActionErrorMessage(clockinViewModel.actionErrorMessage.value ?: "")
    }
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.clock_in),
        onClick = {
            clockinViewModel.clockin()
        }
    )
}
