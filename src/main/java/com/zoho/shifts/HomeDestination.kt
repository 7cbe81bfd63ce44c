package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zoho.shifts.screen.home.HomeScreen

/**
 * Renders HomeScreen without reading anything from the back stack entry.
 */
object HomeDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        HomeScreen()
    }
}
