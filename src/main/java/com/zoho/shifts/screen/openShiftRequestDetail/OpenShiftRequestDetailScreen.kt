/*
 * Shows one open-shift request under a loading overlay driven by isloading, with a title bar whose
 * back button pops the navigation stack. The view model is created from the route id the first
 * time only, because later calls of viewModel reuse the stored instance.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.NavControllerDelegate.popBackStackOrIgnore

/**
 * An open-shift pick-up request (OpenShiftRequestDetailRoute) with its bids, fetched on opening.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpenShiftRequestDetailScreen(
    id: String?,
    viewModel: OpenShiftRequestDetailViewModel = viewModel { OpenShiftRequestDetailViewModel(id!!) }
) {
    // Keyed on Unit, so the fetch runs each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.fetchOpenShift()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { NavigationBarTitle(stringResource(R.string.open_shift)) },
                navigationIcon = { NavigationBarBackButton { NavControllerDelegate.navController?.popBackStackOrIgnore() } }
            )
        }
    ) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = viewModel.isloading.value) {
            // openShift.value is read here, so the content recomposes when the fetched request
            // arrives; the returned composable is invoked at once.
            OpenShiftRequestDetailContent(viewModel, viewModel.openShift.value)()
        }
    }
}
