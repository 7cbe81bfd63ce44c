/*
 * Shows the shift-reminder mobile push option as a NotificationRowItem, passing the current
 * shift_reminder_push flag, a toggle action and the shared mobile-push label.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
internal fun ShiftReminderPushToggle(
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    NotificationRowItem(
        notifications.shift_reminder_push,
        {
            // The new value comes from the notifications captured when this composed, not from a
            // fresh read. For example, false is sent as true.
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                shift_reminder_push = !notifications.shift_reminder_push
            ))
        },
        stringResource(R.string.notification_mobile_push)
    )
}
