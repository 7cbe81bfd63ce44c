package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.diagnosticsAndUsage.DiagnosticsAndUsageScreen

/**
 * Keeps the same two-parameter signature as the other destinations, even though this screen reads
 * no route arguments.
 */
object DiagnosticsAndUsageDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        DiagnosticsAndUsageScreen()
    }
}
