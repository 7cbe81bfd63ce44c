/*
 * Shows one of the user's shifts under a loading overlay driven by isLoading. The view model is
 * created from the route id the first time only, and the fetch runs each time the screen enters
 * composition.
 */
package com.zoho.shifts.screen.shiftDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.component.ViewWithLoadingOverlay

/**
 * One of the user's shifts (ShiftDetailRoute): fetched once when the screen opens.
 */
@Composable
fun ShiftDetailScreen(
    id: String?,
    shiftDetailViewModel: ShiftDetailViewModel = viewModel { ShiftDetailViewModel(id!!) }
) {
    LaunchedEffect(Unit) {
        shiftDetailViewModel.fetchShift()
    }
    Scaffold(topBar = ComposableSingletonsShiftDetailScreen.topAppBar) { padding ->
        ViewWithLoadingOverlay(
            modifier = Modifier.padding(padding),
            isLoading = shiftDetailViewModel.isLoading.value
        ) {
            // shift.value is read here, so the content recomposes when the fetch delivers the
            // shift.
            ShiftDetailContent(shiftDetailViewModel, shiftDetailViewModel.shift.value, LocalContext.current)
        }
    }
}
