package com.zoho.shifts.screen.clockin

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.component.ScreenTimeOut
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * Screen for clocking in to a shift.
 * It shows a form for the user to select a position, schedule and job site, and add notes.
 *
 * @param model The [ClockinViewModel] that holds the state and business logic.
 */
@Composable
fun ClockinScreen(
    model: ClockinViewModel = viewModel()
) {
    // If no nav controller is set when the timeout fires, nothing is popped and the screen stays
    // open.
    ScreenTimeOut(300) {
        NavControllerDelegate.navController?.popBackStack() // navigating back to the last route as the user is inactive
    }

    // Load the form data once when the screen is first shown
    LaunchedEffect(Unit) {
        model.fetchData()
    }

    // Read once per recomposition so the overlay and the fields work from the same shift value.
    val shift = model.shift.value

    // Verify if there is an active ongoing request for fetching GPS coordinates
    val isFetchingDeviceLatLng = model.isGpsEnabled() == true && model.errorMessage.value == null &&
            model.userLatLng.value == null

    // The overlay stays up while data loads or a location is pending; any error message ends the
    // location wait.
    Scaffold(
        topBar = { ClockinTopBar() }
    ) { innerPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(innerPadding)
                .consumeWindowInsets(innerPadding)
                .imePadding(),
            isLoading = model.isLoading.value || isFetchingDeviceLatLng
        ) {
            ClockinScreenContent(model, shift)
        }
    }
}
