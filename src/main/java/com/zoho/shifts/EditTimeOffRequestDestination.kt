package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.screen.editTimeoffRequest.EditTimeOffRequestScreen

object EditTimeOffRequestDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val route: EditTimeOffRequestRoute = backStackEntry.toRoute()
        // The screen receives the whole timeoffDetail carried inside the route, not an id to look
        // it up by.
        EditTimeOffRequestScreen(route.timeoffDetail)
    }
}
