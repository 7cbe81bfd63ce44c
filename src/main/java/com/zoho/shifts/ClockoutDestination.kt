package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.clockout.ClockoutScreen

/**
 * Reads no route arguments; the parameters only keep the shared destination signature.
 */
object ClockoutDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        ClockoutScreen()
    }
}
