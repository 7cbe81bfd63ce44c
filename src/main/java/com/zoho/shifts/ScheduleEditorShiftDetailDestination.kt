package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
import com.zoho.shifts.screen.scheduleEditorDetail.ScheduleEditorShiftDetailScreen

object ScheduleEditorShiftDetailDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The declared type drives toRoute's decoding, and only the shiftid field of the decoded
        // route reaches the screen.
        val route: ScheduleEditorShiftDetailRoute = backStackEntry.toRoute()
        ScheduleEditorShiftDetailScreen(route.shiftid)
    }
}
