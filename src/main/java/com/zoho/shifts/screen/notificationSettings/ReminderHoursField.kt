/*
 * Renders the reminder-hours value as a single-line, full-width text field that uses the theme's
 * large body style and on-surface color for both text and cursor. The field keeps no text state of
 * its own. It shows whatever notifications.reminder_hours currently holds and hands every edit to
 * the view model, so typed text appears only after new settings reach this composable again.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.model.NotificationSettings

@Composable
internal fun ReminderHoursField(
    notifications: NotificationSettings,
    focusRequester: FocusRequester,
    notificationSettingsViewModel: NotificationSettingsViewModel
) {
    // The numeric keyboard type only picks the on-screen keyboard. Each edit, including an empty
    // string after clearing, is forwarded as is.
    BasicTextField(
        value = notifications.reminder_hours,
        onValueChange = { newRemainderHours ->
            notificationSettingsViewModel.updateNotifications(notifications.copy(
                reminder_hours = newRemainderHours
            ))
        },
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        textStyle =
            MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurface
            ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.onSurface)
    )
}
