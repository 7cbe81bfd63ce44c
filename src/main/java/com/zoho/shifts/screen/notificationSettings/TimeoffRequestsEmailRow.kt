/*
 * Renders a toggle row for timeoff_requests_email and, when tapped, submits to the view model a
 * copy of the supplied settings with that flag flipped.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class TimeoffRequestsEmailRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    operator fun invoke() {
        // With the flag true the row shows checked and a click sends false; stringResource
        // resolves the label text for the current configuration during composition.
        NotificationRowItem(
            isChecked = notifications.timeoff_requests_email,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        timeoff_requests_email = !notifications.timeoff_requests_email
                    )
                )
            },
            label = stringResource(R.string.notification_email)
        )
    }
}
