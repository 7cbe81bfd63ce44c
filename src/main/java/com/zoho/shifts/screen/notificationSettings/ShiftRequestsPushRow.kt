/*
 * Shows shift_requests_push from the given settings as a toggle row; clicking sends the view model
 * those settings with just this flag negated.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

class ShiftRequestsPushRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    operator fun invoke() {
        // The inversion is computed from the captured snapshot rather than the view model's
        // current state, so the row reflects a change only after it is rebuilt with new settings.
        NotificationRowItem(
            isChecked = notifications.shift_requests_push,
            onClick = {
                notificationSettingsViewModel.updateNotifications(
                    newNotifications = notifications.copy(
                        shift_requests_push = !notifications.shift_requests_push
                    )
                )
            },
            label = stringResource(R.string.notification_mobile_push)
        )
    }
}
