package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.zoho.shifts.model.OpenShiftDetailRoute
import com.zoho.shifts.screen.openShiftDetail.OpenShiftDetailScreen

object OpenShiftDetailDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The screen gets the route's shift field itself, not an id, so that field carries
        // everything it shows.
        val openShiftDetailRoute = backStackEntry.toRoute<OpenShiftDetailRoute>()
        OpenShiftDetailScreen(openShiftDetailRoute.shift)
    }
}
