package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.OpenShiftRequestDetailRoute
import com.zoho.shifts.screen.openShiftRequestDetail.OpenShiftRequestDetailScreen

object OpenShiftRequestDetailDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The declared type picks the route class toRoute decodes, so it must match the route this
        // destination is registered under.
        val route: OpenShiftRequestDetailRoute = backStackEntry.toRoute()
        OpenShiftRequestDetailScreen(route.id)
    }
}
