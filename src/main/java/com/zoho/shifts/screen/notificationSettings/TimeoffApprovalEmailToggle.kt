/*
 * Shows the time-off approval email option as a NotificationRowItem, passing the current
 * timeoff_requests_approval_email flag, a toggle action and the same email label the
 * shift-reminder email row uses.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
internal fun TimeoffApprovalEmailToggle(
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    NotificationRowItem(
        notifications.timeoff_requests_approval_email,
        {
            // Flips only timeoff_requests_approval_email, starting from the notifications passed
            // in at the last composition. For example, true is sent as false.
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                timeoff_requests_approval_email = !notifications.timeoff_requests_approval_email
            ))
        },
        stringResource(R.string.notification_email)
    )
}
