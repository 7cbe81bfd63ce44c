/*
 * Shows the time-off approval push option as a NotificationRowItem, passing the current
 * timeoff_requests_approval_push flag, a toggle action and the mobile-push label that other push
 * rows also use.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
internal fun TimeoffApprovalPushToggle(
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    NotificationRowItem(
        notifications.timeoff_requests_approval_push,
        {
            // Inverts the captured approval-push flag and keeps every other field from that same
            // snapshot when updating the view model.
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                timeoff_requests_approval_push = !notifications.timeoff_requests_approval_push
            ))
        },
        stringResource(R.string.notification_mobile_push)
    )
}
