package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.SwapRoute
import com.zoho.shifts.screen.swap.SwapScreen

object SwapDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route: SwapRoute = backStackEntry.toRoute()
        // The shift object travels inside SwapRoute and is handed to the screen as decoded.
        SwapScreen(route.shift)
    }
}
