/*
 * Builds a Material 3 top bar that pairs the privacy title with the privacy back button as its
 * navigation icon.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun PrivacyTopAppBar() {
    TopAppBar(
        title = { PrivacyAndSecurityTitle() },
        navigationIcon = { PrivacyBackButton() }
    )
}
