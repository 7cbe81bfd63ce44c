/*
 * Presents shift_requests_approval_push as a toggle row whose click asks the view model to apply
 * the same settings with that one flag reversed.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class ShiftRequestsApprovalPushRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    operator fun invoke() {
        // Example: settings with shift_requests_approval_push false render unchecked, and a click
        // sends a copy with it true and the other notification fields as they were.
        NotificationRowItem(
            isChecked = notifications.shift_requests_approval_push,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        shift_requests_approval_push = !notifications.shift_requests_approval_push,
                    )
                )
            },
            label = stringResource(R.string.notification_mobile_push)
        )
    }
}
