/*
 * Cancel button for the delete alert: it only sets showAlertDialog to false, so the dialog closes
 * and the entry is not deleted.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R

@Composable
internal fun DismissAlertButton(model: TimeEntryDetailViewModel) {
    TextButton(
        onClick = { model.showAlertDialog.value = false }
    ) {
        // Primary color, unlike the error color of the delete confirm button.
        Text(
            text = stringResource(id = R.string.cancel),
            color = MaterialTheme.colorScheme.primary
        )
    }
}
