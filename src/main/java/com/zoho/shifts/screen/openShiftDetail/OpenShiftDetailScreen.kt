/*
 * Shows one open shift under a loading overlay driven by the view model's isLoading. Nothing is
 * fetched here, because the view model receives the shift string when it is created.
 */
package com.zoho.shifts.screen.openShiftDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.component.ViewWithLoadingOverlay

/**
 * One open shift (OpenShiftDetailRoute, the shift as JSON), with its pick-up action.
 */
@Composable
fun OpenShiftDetailScreen(
    shift: String,
    viewModel: OpenShiftDetailViewModel = viewModel { OpenShiftDetailViewModel(shift) }
) {
    Scaffold(topBar = `ComposableSingletons$OpenShiftDetailScreenKt`.`lambda$-1956386113`) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = viewModel.isLoading.value) {
            // getOpenShift is read on each recomposition of the overlay's content.
            OpenShiftDetailContent(viewModel.getOpenShift(), LocalContext.current, viewModel)
        }
    }
}
