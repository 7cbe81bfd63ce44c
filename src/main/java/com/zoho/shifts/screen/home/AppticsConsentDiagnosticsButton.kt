/*
 * Renders the consent prompt's button that opens the diagnostics-and-usage screen and hides the
 * popup through the home view model's flag.
 */
package com.zoho.shifts.screen.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import com.zoho.shifts.model.DiagnosticsAndUsageRoute
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun AppticsConsentDiagnosticsButton(homeViewModel: HomeViewModel) {
    // If no navigation controller is set, navigation is skipped but the popup still closes.
    TextButton(onClick = {
        NavControllerDelegate.navController?.navigate(DiagnosticsAndUsageRoute)
        homeViewModel.showAppticsConsentPopup.value = false
    }) {
        Text(text = "Review & Customize")
    }
}
