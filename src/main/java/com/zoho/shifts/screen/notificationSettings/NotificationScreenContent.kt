/*
 * Builds the notification settings screen from a NotificationSettings value and a
 * NotificationSettingsViewModel. When the view model has no error message and settings are loaded,
 * it shows a scrolling list of sections, with a save button kept below the list. Each section
 * appears only when its check passes: the supports* feature checks, the PermissionUtil permission
 * checks, the view model's canShow* methods, or flags in viewModel.orgData. Every row gets the
 * same notifications and viewModel instances. A discard-changes dialog is driven by
 * viewModel.canShowDiscardAlert, and any error message replaces the whole screen with an error
 * view that can retry the fetch.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.PermissionUtil.addeditShifts
import com.zoho.shifts.util.PermissionUtil.approveTimeoff
import com.zoho.shifts.util.SupportedFeaturesUtil.supportsOpenShift
import com.zoho.shifts.util.SupportedFeaturesUtil.supportsShiftReminder
import com.zoho.shifts.util.SupportedFeaturesUtil.supportsSms

/**
 * Redraws when the view model's errorMessage or canShowDiscardAlert state changes. focusRequester
 * goes only to the reminder-hours row, and focusManager goes only to the save button.
 */
@Composable
fun NotificationScreenContent(
    viewModel: NotificationSettingsViewModel,
    notifications: NotificationSettings?,
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    // The error check comes first. While errorMessage is non-null, neither the settings list nor
    // the discard dialog is drawn.
    if (viewModel.errorMessage.value == null) {
        // If notifications is null and there is no error, no list or button is drawn, but the
        // discard dialog below can still appear.
        notifications?.let {
            Column {
                // Weight 1f gives this scrolling column all the height the save button leaves
                // over. The button therefore stays pinned at the bottom however many sections are
                // shown.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(vertical = 16.dp)
                ) {
                    // This section has no condition around it. Its email and push rows are always
                    // present, and the SMS row depends on supportsSms().
                    SectionWithDividers(
                        title = stringResource(id = R.string.schedule_updates),
                        footer = stringResource(id = R.string.schedule_updates_description)
                    ) {
                        Item {
                            ScheduleUpdatesEmailRow(notifications, viewModel)
                        }
                        if (supportsSms())
                            Item {
                                ScheduleUpdatesSmsRow(notifications, viewModel)
                            }
                        Item {
                            ScheduleUpdatesPushRow(notifications, viewModel)
                        }
                    }

                    // The open-shift-available section and the nested pickup section both sit
                    // under this check. When open shifts are unsupported, neither appears.
                    if (supportsOpenShift()) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.open_shifts_available),
                            footer = stringResource(id = R.string.open_shifts_available_description)
                        ) {
                            Item {
                                OpenShiftsAvailableEmailRow(notifications, viewModel)
                            }
                            if (supportsSms())
                                Item {
                                    OpenShiftsSmsRow(notifications, viewModel)()
                                }
                            Item {
                                OpenShiftsPushRow(notifications, viewModel)()
                            }
                        }

                        // Only shown when picking up an open shift needs no approval
                        if (supportsOpenShift() && addeditShifts() && (viewModel.orgData == null || viewModel.orgData!!.schedule_settings == null || !viewModel.orgData!!.schedule_settings!!.approve_openshift_pickup)) {
                            // The condition above counts a null orgData or a null
                            // schedule_settings the same as approve_openshift_pickup being false.
                            // For example, a user with addeditShifts and orgData still null sees
                            // this section. An org with approve_openshift_pickup set to true hides
                            // it.
                            SectionWithDividers(
                                title = stringResource(id = R.string.open_shifts_picked),
                                footer = stringResource(id = R.string.open_shifts_picked_description)
                            ) {
                                Item {
                                    OpenShiftRequestsApprovalEmailRow(notifications, viewModel)()
                                }
                                Item {
                                    OpenShiftRequestsApprovalPushRow(notifications, viewModel)()
                                }
                            }
                        }
                    }

                    // The view model decides whether this section is shown; the rule is not in
                    // this composable.
                    if (viewModel.canShowMyShiftRequestsSettings()) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.my_shift_requests),
                            footer = stringResource(
                                id = R.string.my_shift_requests_description
                            )
                        ) {
                            Item {
                                ShiftRequestsEmailRow(notifications, viewModel)()
                            }
                            Item {
                                ShiftRequestsPushRow(notifications, viewModel)()
                            }
                        }
                    }

                    if (viewModel.canShowEmployeeShiftRequestsSettings()) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.employee_shift_requests),
                            footer = stringResource(
                                id = R.string.employee_shift_requests_description
                            )
                        ) {
                            Item {
                                ShiftRequestsApprovalEmailRow(notifications, viewModel)()
                            }
                            Item {
                                ShiftRequestsApprovalPushRow(notifications, viewModel)()
                            }
                        }
                    }

                    // This section needs orgData and timeoff_settings to be non-null and
                    // is_enabled to be true. Unlike the open-shift pickup check, a null here hides
                    // the section.
                    if (viewModel.orgData != null && viewModel.orgData!!.timeoff_settings != null && viewModel.orgData!!.timeoff_settings!!.is_enabled) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.my_timeoff_requests),
                            footer = stringResource(id = R.string.my_timeoff_requests_description)
                        ) {
                            Item {
                                TimeoffRequestsEmailRow(notifications, viewModel)()
                            }
                            Item {
                                TimeoffRequestsPushToggle(notifications, viewModel)
                            }
                        }
                    }

                    // This uses the same org check as the section above, plus approveTimeoff(). A
                    // user with that permission sees both time-off sections; other users see at
                    // most the first one.
                    if (viewModel.orgData != null && viewModel.orgData!!.timeoff_settings != null && viewModel.orgData!!.timeoff_settings!!.is_enabled && approveTimeoff()) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.employee_timeoff_requests),
                            footer = stringResource(
                                id = R.string.employee_timeoff_requests_description
                            )
                        ) {
                            Item {
                                TimeoffApprovalEmailToggle(notifications, viewModel)
                            }
                            Item {
                                TimeoffApprovalPushToggle(notifications, viewModel)
                            }
                        }
                    }

                    // This is the only section without a footer. Its first row sets the reminder
                    // hours, and the focusRequester is passed to that row.
                    if (supportsShiftReminder()) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.send_shift_reminders)
                        ) {
                            Item {
                                ReminderHoursItem(focusRequester, notifications, viewModel)
                            }
                            Item {
                                ShiftReminderEmailToggle(notifications, viewModel)
                            }
                            if (supportsSms())
                                Item {
                                    ShiftReminderSmsToggle(notifications, viewModel)
                                }
                            Item {
                                ShiftReminderPushToggle(notifications, viewModel)
                            }
                        }
                    }

                    // The section shows when either the manager check or the employee check
                    // passes. The footer uses the manager text whenever the manager check is true,
                    // even if the employee check is also true. Both cases share the same email and
                    // push rows.
                    if (viewModel.canShowMissedClockInOutManagerSettings() || viewModel.canShowMissedClockInOutForEmployeeSettings()) {
                        SectionWithDividers(
                            title = stringResource(id = R.string.missed_clock_in_out),
                            footer = if (viewModel.canShowMissedClockInOutManagerSettings()) {
                                stringResource(
                                    id = R.string.missed_clock_in_out_description_manager
                                )
                            } else {
                                stringResource(id = R.string.missed_clock_in_out_description_employee)
                            }
                        ) {
                            Item {
                                NotificationEmailRow(notifications, viewModel).Content()
                            }

                            Item {
                                NotificationPushRow(notifications, viewModel).Content()
                            }
                        }
                    }
                }
                BottomButtonWrapper {
                    // The save button sits outside the scrolling column, so it stays visible. It
                    // receives focusManager.
                    NotificationSaveButton(viewModel, focusManager).Content()
                }
            }
        }
        // The dialog stays open while canShowDiscardAlert is true. Dismissing it from outside its
        // buttons resets that flag to false. The confirm and dismiss buttons are separate
        // components that both take the view model.
        if (viewModel.canShowDiscardAlert.value) {
            AlertDialog(onDismissRequest = { viewModel.canShowDiscardAlert.value = false },
                confirmButton = { NotificationDiscardButton(viewModel).Content() },
                dismissButton = { NotificationDiscardAlertDismissButton(viewModel).Content() },
                title = { Text(text = stringResource(id = R.string.discard_changes)) })
        }
    } else {
        // The message was non-null when checked above, so the empty-string fallback only satisfies
        // the nullable type. The retry callback runs fetchNotificationSettings on the view model.
        ErrorScreen(viewModel.errorMessage.value ?: "") {
            viewModel.fetchNotificationSettings()
        }
    }
}
