/*
 * Shows one toggle row for openshift_requests_approval_email and, on click, asks the view model to
 * store settings with that flag inverted.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class OpenShiftRequestsApprovalEmailRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel,
) {
    @Composable
    operator fun invoke() {
        // The new value comes from the snapshot held at construction: true yields a copy with
        // false and all other fields unchanged, so repeated clicks on one instance resend it.
        NotificationRowItem(
            isChecked = notifications.openshift_requests_approval_email,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        openshift_requests_approval_email = !notifications.openshift_requests_approval_email
                    )
                )
            },
            label = stringResource(R.string.notification_email)
        )
    }
}
