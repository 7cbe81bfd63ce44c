/*
 * Shows the submit button, with an error message above it whenever the view model holds one;
 * tapping the button calls saveTimeoff.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton

@Composable
fun SubmitButtonContent(
    model: EditTimeoffRequestViewModel
) {
    if (model.actionErrorMessage.value != null) {
        // The fallback is needed only because the value is read again and its type stays nullable
        // after the check above.
        ActionErrorMessage(message = model.actionErrorMessage.value ?: "")
    }
    WfmButton(
        modifier = Modifier.fillMaxWidth(),
        value = stringResource(R.string.request),
        onClick = { model.saveTimeoff() }
    )
}
