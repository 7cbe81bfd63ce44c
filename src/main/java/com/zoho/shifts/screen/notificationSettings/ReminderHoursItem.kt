/*
 * Builds the reminder-hours settings row: ReminderHoursField is the headline, a hint string sits
 * below it and an hours label sits at the trailing edge. The one FocusRequester is passed both to
 * the field, which attaches it, and to the row's click handler, so the row's requestFocus call
 * reaches the field.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.NotificationSettings

@Composable
internal fun ReminderHoursItem(
    focusRequester: FocusRequester,
    notifications: NotificationSettings,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    SegmentedListItem(
        // Tapping anywhere on the row moves focus into the hours field
        onClick = { focusRequester.requestFocus() },
        headlineContent = {
            ReminderHoursField(
                notifications = notifications,
                focusRequester = focusRequester,
                notificationSettingsViewModel = notificationSettingsViewModel
            )
        },
        supportingContent = { Text(stringResource(R.string.zsft_notification_settings_hint)) },
        trailingContent = { Text(stringResource(R.string.notification_hours)) }
    )
}
