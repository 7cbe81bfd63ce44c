/*
 * Binds a single toggle row to openshift_requests_approval_push of the given settings and sends an
 * updated copy to the view model when tapped.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class OpenShiftRequestsApprovalPushRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    operator fun invoke() {
        NotificationRowItem(
            isChecked = notifications.openshift_requests_approval_push,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        openshift_requests_approval_push = !notifications.openshift_requests_approval_push,
                    )
                )
            },
            label = stringResource(R.string.notification_mobile_push)
        )
    }
}
