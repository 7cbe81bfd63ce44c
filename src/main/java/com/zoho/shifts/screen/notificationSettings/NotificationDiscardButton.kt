/*
 * Renders the discard alert's exit button, which hides the alert and then leaves the screen by
 * popping the back stack through the shared NavControllerDelegate.navController.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.screen.NavControllerDelegate

internal class NotificationDiscardButton(
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    fun Content() {
        // The alert flag is cleared before popping; if navController is null, the safe call skips
        // navigation and only the alert closes.
        TextButton(
            onClick = {
                notificationSettingsViewModel.canShowDiscardAlert.value = false
                NavControllerDelegate.navController?.popBackStack()
            },
            content = {
                Text(text = stringResource(R.string.exit))
            })
    }
}
