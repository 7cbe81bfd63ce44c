/*
 * Draws a checked or unchecked row from open_shifts_available_push and turns each click into an
 * updateNotifications call carrying the flipped flag.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class OpenShiftsPushRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel,
) {
    @Composable
    operator fun invoke() {
        // isChecked and the click both read the same constructor snapshot, so the box stays as
        // shown until a new instance is built with settings whose flag has changed.
        NotificationRowItem(
            isChecked = notifications.open_shifts_available_push,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        open_shifts_available_push = !notifications.open_shifts_available_push
                    )
                )
            },
            label = stringResource(R.string.notification_mobile_push)
        )
    }
}
