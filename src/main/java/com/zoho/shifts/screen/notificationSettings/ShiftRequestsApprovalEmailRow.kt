/*
 * Connects the shift_requests_approval_email flag to a toggle row, reading its state from the
 * supplied settings and reporting changes through the view model.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

/**
 * Both constructor values are read-only; the row never edits notifications in place but builds a
 * new copy on each click.
 */
class ShiftRequestsApprovalEmailRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    operator fun invoke() {
        NotificationRowItem(
            isChecked = notifications.shift_requests_approval_email,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        shift_requests_approval_email = !notifications.shift_requests_approval_email,
                    )
                )
            },
            label = stringResource(R.string.notification_email)
        )
    }
}
