package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.TimeEntryDetailRoute
import com.zoho.shifts.screen.timeEntryDetail.TimeEntryDetailScreen

object TimeEntryDetailDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decodes TimeEntryDetailRoute from the entry's arguments and forwards both its id and its
        // fromAllTimesheet flag unchanged.
        val route: TimeEntryDetailRoute = backStackEntry.toRoute()
        TimeEntryDetailScreen(route.id, route.fromAllTimesheet)
    }
}
