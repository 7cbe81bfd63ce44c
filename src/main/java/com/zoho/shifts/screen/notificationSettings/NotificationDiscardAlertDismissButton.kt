/*
 * Renders a text button in the discard alert that only sets the view model's canShowDiscardAlert
 * flag to false, closing the alert without navigating away.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

internal class NotificationDiscardAlertDismissButton(
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    fun Content() {
        // Only the alert flag changes here; nothing else in the view model is touched, so the
        // screen stays open.
        TextButton(
            onClick = {
                notificationSettingsViewModel.canShowDiscardAlert.value = false
            },
            content = {
                Text(text = stringResource(R.string.dismiss))
            })
    }
}
