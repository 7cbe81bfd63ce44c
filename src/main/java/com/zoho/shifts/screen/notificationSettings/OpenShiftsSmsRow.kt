/*
 * Toggles the open_shifts_available_sms setting: the row reflects the stored flag, and a click
 * submits a settings copy in which only that flag is negated.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class OpenShiftsSmsRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
){
    @Composable
    operator fun invoke(){
        // If the flag is false, the click sends a copy with it true; the label is looked up from
        // the localized string resource during composition.
        NotificationRowItem(
            isChecked = notifications.open_shifts_available_sms,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        open_shifts_available_sms = !notifications.open_shifts_available_sms
                    )
                )
            },
            label = stringResource(R.string.notification_sms_text),
        )
    }
}
