/*
 * Shows the shift-reminder SMS option as a NotificationRowItem, passing the current
 * shift_reminder_sms flag, a toggle action and the SMS text label, in positional order.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
internal fun ShiftReminderSmsToggle(
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    NotificationRowItem(
        notifications.shift_reminder_sms,
        {
            // Negates the captured shift_reminder_sms and sends settings that otherwise match the
            // snapshot given to this composable.
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                shift_reminder_sms = !notifications.shift_reminder_sms
            ))
        },
        stringResource(R.string.notification_sms_text)
    )
}
