/*
 * Wraps the open-shift content in a loading overlay, reading the view model's loading and
 * refreshing flags during composition and passing the error text and grouped shifts through
 * unchanged.
 */
package com.zoho.shifts.screen.openShift

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.OpenShiftModel

/**
 * Implementing the composable function type lets an instance stand in for a composable lambda.
 */
class OpenShiftOverlay(
    private val openShiftViewModel: OpenShiftViewModel,
    private val errorMessage: String,
    private val groupedOpenShifts: Map<String, List<OpenShiftModel>>
) : @Composable () -> Unit{
    @Composable
    override fun invoke() {
        // The overlay is shown for an initial load, not while pull-to-refresh is running
        ViewWithLoadingOverlay(
            modifier = Modifier,
            isLoading = openShiftViewModel.isLoading.value && !openShiftViewModel.isRefreshing.value
        ) {
            OpenShiftContent(errorMessage,groupedOpenShifts,openShiftViewModel)
        }
    }

}
