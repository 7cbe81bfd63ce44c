/*
 * Renders one notification toggle row bound to the time_clock_alert_push field of the
 * NotificationSettings snapshot passed in at construction.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.more.NotificationRowItem

internal class NotificationPushRow(
    private val notifications: NotificationSettings,
    private val notificationSettingsViewModel: NotificationSettingsViewModel
) {
    @Composable
    fun Content() {
        // The lambda copies the snapshot with only time_clock_alert_push inverted and hands it to
        // updateNotifications, so a row built from an old snapshot would toggle from stale values.
        NotificationRowItem(
            notifications.time_clock_alert_push,
            { notificationSettingsViewModel.updateNotifications(notifications.copy(time_clock_alert_push = !notifications.time_clock_alert_push)) },
            stringResource(R.string.notification_mobile_push))
    }
}
