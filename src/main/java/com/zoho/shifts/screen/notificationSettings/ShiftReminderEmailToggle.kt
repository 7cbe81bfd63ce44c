/*
 * Shows the shift-reminder email option as a NotificationRowItem, passing the current
 * shift_reminder_email flag, a toggle action and the shared email label, in that positional order.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
internal fun ShiftReminderEmailToggle(
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    NotificationRowItem(
        notifications.shift_reminder_email,
        {
            // Inverts the flag taken from the snapshot passed in at the last composition, so true
            // becomes false. All other fields keep that snapshot's values.
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                shift_reminder_email = !notifications.shift_reminder_email
            ))
        },
        stringResource(R.string.notification_email)
    )
}
