/*
 * Builds the clock-in screen from a view model and an optional shift. With no screen-level error,
 * it shows a scrollable area that fills the remaining height, with the button area pinned below
 * it. The scroll area holds an optional map and one of three shift layouts. The map's callbacks
 * write user position and scroll enablement back into view-model state, which this composable
 * reads again on recomposition. When errorMessage is set, the whole layout is replaced by an error
 * screen whose retry calls fetchData().
 */
package com.zoho.shifts.screen.clockin

import com.zoho.shifts.util.DateTimeUtil
import androidx.compose.ui.res.painterResource
import com.zoho.shifts.component.DetailRowItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.TimeClockMap
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.ErrorScreen

@Composable
fun ClockinScreenContent(clockinViewModel: ClockinViewModel, shift: Shift?) {
    // errorMessage takes over the entire screen, including the clock-in button, so the user can
    // only retry.
    if (clockinViewModel.errorMessage.value == null) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height the button area leaves free, so the
            // button stays visible while the details scroll. Scrolling is switched on or off
            // through columnScrollable.
            Column(
                modifier = Modifier
                    .verticalScroll(
                        state = rememberScrollState(),
                        enabled = clockinViewModel.columnScrollable.value
                    )
                    .padding(bottom = 20.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // isGpsEnabled() is compared with true, so a null result hides the map just as
                // false does.
                if (clockinViewModel.isGpsEnabled() == true) {
                    // Each location update is stored in userLatLng and passed back in as
                    // userLatLng, so the map follows the latest position. The zone name uses
                    // job_site first, then schedule, then an empty string.
                    TimeClockMap(
                        userLatLng = clockinViewModel.userLatLng.value,
                        selectedLatLng = clockinViewModel.getWorkLocationLatLng(),
                        zoneName = shift?.job_site ?: shift?.schedule ?: "",
                        onLocationUpdate = { latlng ->
                            clockinViewModel.userLatLng.value = latlng
                        },
                        // Disable column scrolling while the map is being dragged
                        onPermissionChanged = { isDragging ->
                            clockinViewModel.columnScrollable.value = !isDragging
                        }
                    )
                }

                // With no shift, the area holds only the map, if shown, and the button still
                // appears below.
                if (shift == null) {
                } else if (shift.id == null) {
                    Column(
                        modifier = Modifier
                            .padding(
                                start = 8.dp,
                                top = 16.dp,
                                end = 8.dp,
                                bottom = 4.dp
                            )
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.clock_in_unscheduled_shift_description),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    SectionWithDividers {
                        Item {
                            ClockinScreenScheduleField(shift, clockinViewModel)
                        }
                        Item {
                            ClockinScreenPositionField(shift, clockinViewModel)
                        }
                        // The job site row is left out when jobSiteOptions is null or has no
                        // entries, so there is nothing to pick from.
                        if (!clockinViewModel.jobSiteOptions.isNullOrEmpty()) {
                            Item {
                                ClockinScreenJobSiteField(shift, clockinViewModel)
                            }
                        }
                    }
                    Section {
                        ClockinScreenNotesField(shift, clockinViewModel)
                    }
                } else {
                    // A shift with an id gets a read-only summary row and a titled notes section
                    // instead of the editable fields.
                    Spacer(modifier = Modifier.size(12.dp))
                    SectionWithDividers {
                        Item {
                            ClockinUnscheduledItem(shift)
                        }
                    }
                    Spacer(modifier = Modifier.size(10.dp))
                    Section(
                        title = stringResource(R.string.time_entry_notes)
                    ) {
                        ClockinScreenNotesField(shift, clockinViewModel)
                    }
                }
            }
            // This sits outside the scrolling column, so the button and its error message stay
            // fixed at the bottom.
            BottomButtonWrapper {
                ClockinButtonContent(clockinViewModel)
            }
        }
    } else {
        ErrorScreen(
            message = clockinViewModel.errorMessage.value ?: "",
            onRetry = {
                clockinViewModel.fetchData()
            }
        )
    }
}

/**
 * The scheduled shift being clocked in to: its date and times, with its position and schedule.
 */
@Composable
internal fun ClockinUnscheduledItem(shift: Shift) {
    // Null parts of the label are dropped before joining. A position "Cashier" with schedule
    // "Front" gives "Cashier · Front", a null schedule gives "Cashier", and both null give an
    // empty label. The value is the formatted start date, a comma, then the start-to-end time
    // text.
    DetailRowItem(
        painter = painterResource(R.drawable.schedule),
        label = listOfNotNull(shift.position, shift.schedule).joinToString(" · "),
        value = DateTimeUtil.formatDate(shift.start_time) + ", " + DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time),
    )
}
