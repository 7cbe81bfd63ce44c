/*
 * Builds a material3 TopAppBar that takes its title and navigation icon from the singleton's title
 * and back button lambdas.
 */
package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

internal val topAppBarContent: @Composable () -> Unit = {
	TopAppBar(title = ComposableSingletonsSwapRequestDetailScreen.swapRequestTitle,
		navigationIcon = ComposableSingletonsSwapRequestDetailScreen.backButton)
}
