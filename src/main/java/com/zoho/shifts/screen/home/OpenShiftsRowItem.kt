/*
 * Renders the open-shifts home row, showing the pick-up count from the view model's pending
 * actions and navigating to the open-shift screen on click.
 */
package com.zoho.shifts.screen.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.model.OpenShiftRoute
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun OpenShiftsRowItem(homeViewModel: HomeViewModel) {
    val openShiftTitle = stringResource(R.string.open_shifts)
    val painter = painterResource(id = R.drawable.open_shift)
    val pendingActions = homeViewModel.pendingActions.value
    // Null while pending actions are unset; passed to the row unchanged.
    val openShiftsCount = pendingActions?.pick_ups
    val onOpenShiftsClick: () -> Unit = remember {
        {
            NavControllerDelegate.navController?.navigate(OpenShiftRoute)
        }
    }
    HomeRowItem(openShiftTitle, painter, openShiftsCount, onOpenShiftsClick)
}
