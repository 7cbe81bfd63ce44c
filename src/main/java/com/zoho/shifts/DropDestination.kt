package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.DropRoute
import com.zoho.shifts.screen.drop.DropScreen

object DropDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route: DropRoute = backStackEntry.toRoute()
        // As in the swap destination, the full shift object from the route is passed on, not an
        // id.
        DropScreen(route.shift)
    }
}
