/*
 * Holds the swap request detail screen's title, back button, top app bar and placeholder lambdas
 * as shared object fields.
 */
package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.runtime.Composable

object ComposableSingletonsSwapRequestDetailScreen {

	internal val swapRequestTitle: @Composable () -> Unit = swapRequestTitleContent

	internal val backButton: @Composable () -> Unit = backButtonContent

	internal val topAppBar: @Composable () -> Unit = topAppBarContent

	internal val enterHerePlaceholder: @Composable () -> Unit = enterHereContent
}
