/*
 * Confirm button for the delete alert: tapping it first clears the model's showAlertDialog flag,
 * so the dialog closes, and then calls delete on the model.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R

@Composable
internal fun DeleteConfirmButton(model: TimeEntryDetailViewModel) {
    TextButton(
        onClick = {
            model.showAlertDialog.value = false
            model.delete()
        }
    ) {
        // The error color sets this destructive choice apart from the primary-colored cancel
        // button.
        Text(
            text = stringResource(id = R.string.delete),
            color = MaterialTheme.colorScheme.error
        )
    }
}
