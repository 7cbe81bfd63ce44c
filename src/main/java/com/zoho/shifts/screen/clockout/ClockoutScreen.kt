/*
 * Renders the clock-out screen for the current timesheet, with all state held in
 * ClockoutViewModel. On first composition it asks the model to fetch the timesheet. A loading
 * overlay covers the content while the model is loading, and also while GPS is enabled and neither
 * a device location nor an error has arrived. Once loaded, it shows an optional map, the timesheet
 * details, an editable notes field and a clock-out button that calls model.clockout(). A non-null
 * error message replaces all of this with an error screen whose retry fetches again.
 */
package com.zoho.shifts.screen.clockout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.TopBar
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.ClockInAndOutNotes
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.ScreenTimeOut
import com.zoho.shifts.component.TimeClockMap
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun ClockoutScreen(
    model: ClockoutViewModel = viewModel()
){
    // When ScreenTimeOut invokes its callback, the screen pops itself off the back stack; if no
    // nav controller is set, the ?. call does nothing.
    ScreenTimeOut(300) {
        NavControllerDelegate.navController?.popBackStack()
    }

    val timesheet = model.timesheet.value
    // The wait for a device location applies only with GPS on, and an error message ends it, so a
    // failure does not leave the overlay up forever.
    val isFetchingDeviceLatLng =
        model.isGpsEnabled && model.userLatLng.value == null && model.errorMessage.value == null

    // Keying on Unit runs the fetch once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchTimesheet()
    }

    Scaffold(topBar = { TopBar(title = stringResource(R.string.clock_out)) }) {
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(it)
                .consumeWindowInsets(it)
                .imePadding(),
            isLoading = model.isLoading.value || isFetchingDeviceLatLng) {

            // An error takes priority: while errorMessage is non-null, no timesheet content is
            // drawn, even if a timesheet was loaded earlier.
            if (model.errorMessage.value == null) {
                Column {
                    // Until the timesheet arrives the outer column stays empty under the overlay;
                    // weight(1f) lets the scrolling part take the leftover height so the button
                    // wrapper stays below it.
                    timesheet?.let { timesheet ->
                        Column(
                            modifier = Modifier
                                .verticalScroll(
                                    rememberScrollState(),
                                    enabled = model.columnScrollable.value
                                )
                                .padding(bottom = 20.dp)
                                .weight(1f)
                        ) {
                            if (model.isGpsEnabled) {
                                // zoneName prefers the job site, then the schedule, then an empty
                                // string.
                                TimeClockMap(
                                    userLatLng = model.userLatLng.value,
                                    selectedLatLng = model.getWorkLocationLatLng(),
                                    zoneName = timesheet.job_site ?: timesheet.schedule ?: "",
                                    onLocationUpdate = { model.userLatLng.value = it },
                                    onPermissionChanged = {
                                        model.columnScrollable.value = !it
                                    }
                                )

                                Spacer(modifier = Modifier.size(4.dp))
                            }

                            SectionWithDividers {
                                Item {
                                    // Date and time are formatted separately from the same
                                    // start_time and joined with a comma and a space.
                                    DetailRowItem(
                                        painter = painterResource(id = R.drawable.clock),
                                        label = stringResource(R.string.clocked_in_at),
                                        value = "${
                                            DateTimeUtil.formatDate(timesheet.start_time)
                                        }, ${DateTimeUtil.formatTime(timesheet.start_time)}"
                                    )
                                }

                                // Exactly one of the two rows is shown, chosen only by whether
                                // job_site_id is null, not by which name field is filled; a
                                // missing name shows as empty text.
                                if (timesheet.job_site_id == null) { // schedule
                                    Item {
                                        DetailRowItem(
                                            painter = painterResource(id = R.drawable.schedule),
                                            label = stringResource(R.string.schedule),
                                            value = timesheet.schedule ?: ""
                                        )
                                    }
                                } else { // job site
                                    Item {
                                        DetailRowItem(
                                            painter = painterResource(id = R.drawable.location),
                                            label = stringResource(R.string.job_site),
                                            value = timesheet.job_site ?: ""
                                        )
                                    }
                                }

                                // The break value is printed as stored, followed by the localized
                                // short hours unit.
                                Item {
                                    DetailRowItem(
                                        painter = painterResource(id = R.drawable.break_icon),
                                        label = stringResource(R.string.unpaid_break),
                                        value = "${timesheet.unpaid_break_duration} ${
                                            stringResource(
                                                R.string.hours_short
                                            )
                                        }"
                                    )
                                }

                                // Duration uses the same format as the break row: the raw value,
                                // then the short hours unit.
                                Item {
                                    DetailRowItem(
                                        painter = painterResource(id = R.drawable.my_timesheet),
                                        label = stringResource(R.string.duration),
                                        value = "${timesheet.duration} ${stringResource(R.string.hours_short)}"
                                    )
                                }
                            }

                            Spacer(modifier = Modifier.height(10.dp))

                            Section(title = stringResource(R.string.time_entry_notes)) {
                                // Each edit replaces model.timesheet with a copy carrying the new
                                // notes, so the model holds the edited text; if the timesheet has
                                // become null, it stays null.
                                ClockInAndOutNotes(
                                    notes = timesheet.notes ?: "",
                                    onNotesChange = {
                                        model.timesheet.value = model.timesheet.value?.copy(notes = it)
                                    })
                            }
                        }

                        BottomButtonWrapper {
                            // The action error appears above the button only when one is set.
                            if (model.actionErrorMessage.value != null) {
                                ActionErrorMessage(model.actionErrorMessage.value ?: "")
                            }

                            // The clock-out button uses the theme's error colors.
                            WfmButton(
                                modifier = Modifier.fillMaxWidth(),
                                value = stringResource(R.string.clock_out),
                                onClick = { model.clockout() },
                                containerColor = MaterialTheme.colorScheme.error,
                                contentColor = MaterialTheme.colorScheme.onError
                            )
                        }
                    }
                }
            } else {
                // Retry calls the same fetch that ran on first composition.
                ErrorScreen(message = model.errorMessage.value ?: "") {
                    model.fetchTimesheet()
                }
            }
        }
    }
}
