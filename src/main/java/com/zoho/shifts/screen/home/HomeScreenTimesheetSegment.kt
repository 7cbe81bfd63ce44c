/*
 * Shows the home screen's timesheet actions inside a segmented column, chosen by whether a
 * clocked-in timesheet is passed. With one, a row offers a break button, clock-out and notes;
 * without one, a single full-width clock-in button appears. Break and notes actions only call the
 * view model or set its flags, while clock-in and clock-out go through the shared navigation
 * controller.
 */
package com.zoho.shifts.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.section.SegmentedColumn
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.ClockinRoute
import com.zoho.shifts.model.ClockoutRoute
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun HomeScreenTimesheetSegment(timesheet: ClockedInTimesheet?, homeViewModel: HomeViewModel) {
    SegmentedColumn {
        if (timesheet != null) {
            // The row takes its intrinsic maximum height so each fillMaxHeight button matches the
            // tallest one.
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {

                // Should show only if ongoing break exists
                if (homeViewModel.onGoingBreak()) {
                    WfmButton(modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(), value = stringResource(id = R.string.end_break), type = ButtonType.Tonal,onClick = { homeViewModel.endBreak() })
                }

                // Take-break shows only when no break is ongoing and the view model's break list
                // is non-empty, so at most one break button appears; it just raises the break
                // options alert flag.
                if (!homeViewModel.onGoingBreak() && !homeViewModel.getCurrentBreaks().isNullOrEmpty()) {
                    WfmButton(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        value = stringResource(id = R.string.take_break), type = ButtonType.Tonal,
                        onClick = {
                            homeViewModel.showBreakOptionsAlert.value = true
                        })
                }

                // Clock-out shows whenever a timesheet exists, in the theme's error colours;
                // weight 1f splits the width evenly with any break button.
                WfmButton(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    value = stringResource(id = R.string.clock_out),
                    containerColor = MaterialTheme.colorScheme.error,
                    contentColor = MaterialTheme.colorScheme.onError,
                    onClick = {
                        NavControllerDelegate.navController?.navigate(ClockoutRoute)
                    })

                // The notes button has no weight, so it keeps its natural width and the weighted
                // buttons share the rest.
                FilledTonalButton(
                    onClick = { homeViewModel.canShowNotes.value = true },
                    modifier = Modifier
                        .fillMaxHeight()
                ) {
                    HomeScreenNotesIcon(timesheet)
                }

            }
        } else {
            // Clock-in navigation does nothing if no controller is set.
            WfmButton(modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth(),
                value = stringResource(id = R.string.clock_in),
                onClick = {
                    NavControllerDelegate.navController?.navigate(ClockinRoute)
                })
        }
    }
}
