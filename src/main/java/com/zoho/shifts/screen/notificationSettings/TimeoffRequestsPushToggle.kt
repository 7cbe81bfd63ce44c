/*
 * Shows the time-off requests push option as a NotificationRowItem, passing the current
 * timeoff_requests_push flag, a toggle action and the shared mobile-push label, in positional
 * order.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
internal fun TimeoffRequestsPushToggle(
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    NotificationRowItem(
        notifications.timeoff_requests_push,
        {
            // Only timeoff_requests_push changes: it becomes the opposite of the value captured at
            // composition, and the other fields stay as passed in.
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                timeoff_requests_push = !notifications.timeoff_requests_push
            ))
        },
        stringResource(R.string.notification_mobile_push)
    )
}
