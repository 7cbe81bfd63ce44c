/*
 * Turns the shift_requests_email flag into a toggle row and routes each click to
 * updateNotifications with an otherwise identical copy whose flag is inverted.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class ShiftRequestsEmailRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    operator fun invoke() {
        NotificationRowItem(
            isChecked = notifications.shift_requests_email,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        shift_requests_email = !notifications.shift_requests_email
                    )
                )
            },
            label = stringResource(R.string.notification_email)
        )
    }
}
