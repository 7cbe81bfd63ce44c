package com.zoho.shifts.component

import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's busy indicator: Material 3's loading indicator in the theme's colours.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    androidx.compose.material3.LoadingIndicator(modifier = modifier)
}
