/*
 * Shows the notification settings as a column of on/off rows and keeps edits apart from the saved
 * settings. Settings are fetched once when the screen enters composition, and a loading overlay
 * covers the content while the model reports it is busy. Each row flips one boolean by copying the
 * current settings and handing the copy to the model. Both the system back gesture and the toolbar
 * back button compare the edited settings with the model's copy. They pop the screen only when
 * nothing changed, and otherwise raise the discard-alert flag.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.more.NotificationRowItem

@Composable
fun NotificationScreen(
    model: NotificationSettingsViewModel = viewModel()
) {
    // Read once per composition and passed to every row, so each toggle builds its change from
    // this snapshot.
    val notifications = model.notifications.value
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }

    // Always enabled, so every system back goes through the unsaved-changes check.
    // NotificationSettings supports copy, so != compares field by field: turning email on and then
    // off again makes the values equal, and back pops straight away.
    BackHandler(enabled = true) {
        if (model.notifications.value != model.notificationsCopy) {
            model.canShowDiscardAlert.value = true
        } else {
            NavControllerDelegate.navController?.popBackStack()
        }
    }

    // The Unit key runs the fetch once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchNotificationSettings()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(R.string.notifications_title_label),
                        fontSize = 18.sp
                    )
                },
                navigationIcon = {
                    NavigationBarBackButton {
                        // Same check as the BackHandler above, so the toolbar button and system
                        // back behave alike; change both together.
                        if (model.notifications.value != model.notificationsCopy) {
                            model.canShowDiscardAlert.value = true
                        } else {
                            NavControllerDelegate.navController?.popBackStack()
                        }
                    }
                }
            )
        }
    ) { innerPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding(),
            isLoading = model.isloading.value,
            content = {
                // The whole form (sections, save button, discard alert); it draws nothing until the
                // settings have loaded.
                NotificationScreenContent(
                    viewModel = model,
                    notifications = notifications,
                    focusRequester = focusRequester,
                    focusManager = focusManager
                )
            }
        )
    }
}

@Composable
private fun notificationScreenContent(
    notifications: NotificationSettings,
    model: NotificationSettingsViewModel,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    // Rows are drawn in this fixed order; each one owns exactly one field of the settings.
    Column {
        ScheduleUpdatesEmailRow(notifications, model)
        ScheduleUpdatesSmsRow(notifications, model)
        ScheduleUpdatesPushRow(notifications, model)
        OpenShiftsAvailableEmailRow(notifications, model)
    }
}

@Composable
internal fun ScheduleUpdatesEmailRow(
    notifications: NotificationSettings,
    model: NotificationSettingsViewModel
) {
    // Passes a whole new settings object with only this field inverted. For example, with email
    // true, the copy has email false and keeps sms, push and open-shifts as they are in the
    // snapshot.
    NotificationRowItem(
        notifications.schedule_updates_email,
        onClick = {
            model.updateNotifications(
                notifications.copy(
                    schedule_updates_email = !notifications.schedule_updates_email
                )
            )
        },
        label = stringResource(R.string.notification_email)
    )
}

@Composable
internal fun ScheduleUpdatesSmsRow(
    notifications: NotificationSettings,
    model: NotificationSettingsViewModel
) {
    // Same pattern as the email row, inverting only schedule_updates_sms.
    NotificationRowItem(
        notifications.schedule_updates_sms,
        onClick = {
            model.updateNotifications(
                notifications.copy(
                    schedule_updates_sms = !notifications.schedule_updates_sms
                )
            )
        },
        label = stringResource(R.string.notification_sms_text)
    )
}

@Composable
internal fun ScheduleUpdatesPushRow(
    notifications: NotificationSettings,
    model: NotificationSettingsViewModel
) {
    // Same pattern, inverting only schedule_updates_push.
    NotificationRowItem(
        notifications.schedule_updates_push,
        onClick = {
            model.updateNotifications(
                notifications.copy(
                    schedule_updates_push = !notifications.schedule_updates_push
                )
            )
        },
        label = stringResource(R.string.notification_mobile_push)
    )
}

@Composable
internal fun OpenShiftsAvailableEmailRow(
    notifications: NotificationSettings,
    model: NotificationSettingsViewModel
) {
    // Same pattern, inverting only open_shifts_available_email.
    NotificationRowItem(
        notifications.open_shifts_available_email,
        onClick = {
            model.updateNotifications(
                notifications.copy(
                    open_shifts_available_email = !notifications.open_shifts_available_email
                )
            )
        },
        label = stringResource(R.string.notification_email)
    )
}
