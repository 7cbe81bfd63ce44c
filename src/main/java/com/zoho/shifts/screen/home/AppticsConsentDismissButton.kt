/*
 * Renders the consent prompt's decline button, which only hides the popup through the home view
 * model's flag.
 */
package com.zoho.shifts.screen.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun AppticsConsentDismissButton(homeViewModel: HomeViewModel) {
    TextButton(onClick = { homeViewModel.showAppticsConsentPopup.value = false }) {
        Text(text = "Don't Share")
    }
}
