/*
 * Builds the home screen body inside a loading overlay. If the view model holds no error message,
 * it shows a scrolling column of sections: the shift and clock-in segment, navigation rows, and
 * either pending actions or pending approvals, plus the break, notes, consent and
 * organization-switch popups. Otherwise it shows an error screen with a retry. Each popup is
 * driven by a Boolean state in the view model that its dismiss callback sets back to false. Every
 * navigation goes through the shared NavControllerDelegate.navController, and a tap does nothing
 * while that controller is null.
 */
package com.zoho.shifts.screen.home

import androidx.compose.material3.Text
import com.zoho.shifts.model.WhosWorkginAndNoShowRoute
import com.zoho.shifts.model.TimesheetRoute
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.model.MyTimeSheetRoute
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.SwitchOrganizationSheet
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.SubTabRoute
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.RequestsRoute
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.timeEntryDetail.AddNotesSheet
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

@Composable
internal fun HomeScreenOverlayContent(
    homeViewModel: HomeViewModel,
    timesheet: ClockedInTimesheet?,
    nextShift: Shift?,
    pendingRequestTabs: List<HomeRowItemModel>
) {
    // The blocking overlay appears only while loading and not refreshing, so a refresh in progress
    // never puts the overlay over the content.
    ViewWithLoadingOverlay(
        Modifier.Companion,
        homeViewModel.isLoading.value && !homeViewModel.isRefreshing.value
    ) {
        // Any non-null message, even an empty one, replaces the whole content with the error
        // screen.
        if (homeViewModel.errorMessage.value == null) {

            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // animateContentSize animates the height change when the timesheet segment appears
                // or disappears as isEnableClockIn() changes between recompositions.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SectionWithDividers {
                        Item { HomeScreenSegmentContent(timesheet, nextShift, homeViewModel) }
                        // The shift segment is always shown, but the timesheet segment is shown
                        // only when clock-in is enabled.
                        if (homeViewModel.isEnableClockIn()) {
                            Item { HomeScreenTimesheetSegment(timesheet, homeViewModel) }
                        }
                    }
                }

                SectionWithDividers {
                    // Each row is checked on its own, so this section can end up with no items
                    // when every condition is false.
                    if (SupportedFeaturesUtil.supportsOpenShift())
                        Item { OpenShiftsRowItem(homeViewModel) }

                    if (homeViewModel.showMyTimesheets())
                        Item {
                            HomeRowItem(stringResource(R.string.my_timesheets), painterResource(R.drawable.my_timesheet), null) {
                                NavControllerDelegate.navController?.navigate(MyTimeSheetRoute)
                            }
                        }
                    // userData is force-unwrapped, so this throws if user data has not been
                    // loaded. The row appears only when the organization has time off enabled and
                    // the user holds the own-time-off permission but not the addeditTimeoff
                    // permission.
                    if (AppDataManager.userData!!.user.current_org.timeoff_settings.is_enabled && PermissionUtil.addEditOwnTimeoff() && !PermissionUtil.addeditTimeoff()) {
                        Item {
                            HomeRowItem(stringResource(R.string.request_timeoff), painterResource(R.drawable.timeoff), null) {
                                NavControllerDelegate.navController?.navigate(EditTimeOffRequestRoute(null))
                            }
                        }
                    }
                    if (homeViewModel.showTimeSheets())
                        Item {
                            HomeRowItem(stringResource(R.string.all_timesheets), painterResource(R.drawable.timesheet), null) {
                                NavControllerDelegate.navController?.navigate(TimesheetRoute)
                            }
                        }
                    if (homeViewModel.showWhosWorking())
                        Item {
                            HomeRowItem(stringResource(R.string.who_is_working), painterResource(R.drawable.whos_working), null) {
                                NavControllerDelegate.navController?.navigate(WhosWorkginAndNoShowRoute(0))
                            }
                        }

                }

                // Because showApprovals() is tested negated here and plain below, at most one of
                // the two pending sections is shown. Both sections render the same
                // pendingRequestTabs list: here as HomeTabRowItem, and below as HomeRowItem with a
                // count.
                if (homeViewModel.showApprovals().not() && homeViewModel.isAnyActionsEnabled()) {
                    SectionWithDividers(
                        title = stringResource(R.string.pending_actions)
                    ) {
                        pendingRequestTabs.forEach {
                            Item { HomeTabRowItem(it) }
                        }
                    }
                }

                // When showApprovals() is true but isAnyApprovalsEnabled() is false, neither
                // pending section is shown.
                if (homeViewModel.showApprovals() && homeViewModel.isAnyApprovalsEnabled()) {
                    SectionWithDividers(
                        title = stringResource(R.string.pending_approvals)
                    ) {
                        pendingRequestTabs.forEach {
                            Item {
                                HomeRowItem(
                                    value = it.title,
                                    icon = painterResource(it.icon),
                                    count = it.count,
                                    onClick = remember(it) {
                                        {
                                            // The shared sub-tab route is written before navigate
                                            // is called, so the value is already set when
                                            // RequestsRoute is reached. The lambda is remembered
                                            // per item, so it is rebuilt only when the item
                                            // changes.
                                            SubTabRoute.requestSubTabRoute = it.route

                                            val controller = NavControllerDelegate.navController
                                            controller?.navigate(RequestsRoute) {
                                                // Pops the back stack to HomeRoute and saves the
                                                // popped state. restoreState then brings back any
                                                // saved state of the Requests destination, so
                                                // repeated taps do not stack new copies.
                                                popUpTo(HomeRoute) {
                                                    saveState = true
                                                }
                                                restoreState = true
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                // The dialog's visibility is tied to showBreakOptionsAlert. Only onRequestClose
                // clears it here, and takeBreak leaves that flag to the view model.
                BreakOptions(
                    visible = homeViewModel.showBreakOptionsAlert.value,
                    currentBreaks = homeViewModel.getCurrentBreaks(),
                    onTakeBreak = {
                        homeViewModel.takeBreak(it)
                    },
                    onRequestClose = { homeViewModel.showBreakOptionsAlert.value = false }
                )

                // The sheet gets its starting notes from the timesheet parameter, or "" when there
                // is no timesheet. On success it closes and replaces the view model's timesheet
                // with a copy holding the new notes. If that timesheet is null, it stays null and
                // the notes are not stored.
                AddNotesSheet(
                    show = homeViewModel.canShowNotes.value,
                    onDismiss = { homeViewModel.canShowNotes.value = false },
                    currentNotes = timesheet?.notes
                        ?: "",
                    onSuccess = { notes: String ->
                        homeViewModel.canShowNotes.value = false
                        homeViewModel.timesheet.value =
                            homeViewModel.timesheet.value?.copy(notes = notes)
                    }
                )
                if (homeViewModel.showAppticsConsentPopup.value) {
                    // The empty dismiss lambda is remembered, so it is not rebuilt on each
                    // recomposition. Only the two buttons can close the dialog.
                    AlertDialog(
                        // Dismissing outside the dialog does nothing
                        onDismissRequest = remember { {} },
                        confirmButton = { AppticsConsentDiagnosticsButton(homeViewModel) },
                        dismissButton = { AppticsConsentDismissButton(homeViewModel) },
                        title = { TrackingSettingsContent() },
                        text = { Text(stringResource(R.string.share_usage_statistics_description)) }
                    )
                }
                // The sheet's visibility follows showSwitchOrganizationSheet, and its close
                // callback resets that flag to false.
                SwitchOrganizationSheet(
                    homeViewModel.showSwitchOrganizationSheet.value
                ) {
                    homeViewModel.showSwitchOrganizationSheet.value = false
                }
            }

        } else {

            // orEmpty() only satisfies the String parameter, since this branch runs only when the
            // message is non-null. Retry calls fetchData().
            ErrorScreen(
                message = homeViewModel.errorMessage.value.orEmpty(),
                onRetry = { homeViewModel.fetchData() }
            )
        }
    }
}
