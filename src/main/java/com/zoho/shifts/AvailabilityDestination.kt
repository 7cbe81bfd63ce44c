package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zoho.shifts.screen.availability.AvailabilityScreen

/**
 * A singleton object, so the same instance serves each time the graph is built.
 */
object AvailabilityDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AvailabilityScreen()
    }
}
