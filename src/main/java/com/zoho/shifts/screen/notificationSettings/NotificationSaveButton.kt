/*
 * Renders the save action for notification settings: an error message from the view model when one
 * is set, followed by a full-width save button that clears focus and then asks the view model to
 * save.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton

internal class NotificationSaveButton(
    private val notificationSettingsViewModel: NotificationSettingsViewModel,
    private val focusManager: FocusManager
) {
    @Composable
    fun Content() {
        // The message is drawn above the button only while actionErrorMessage holds a non-null
        // value.
        if (notificationSettingsViewModel.actionErrorMessage.value != null)
            ActionErrorMessage(notificationSettingsViewModel.actionErrorMessage.value ?: "")
        WfmButton(Modifier.fillMaxWidth(), stringResource(R.string.save), {
            // Focus is cleared before saving, so no input keeps focus while the save runs.
            focusManager.clearFocus()
            notificationSettingsViewModel.saveNotificationSettings()
        })
    }
}
