package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.myTimesheet.MyTimesheetScreen

/**
 * No arguments are decoded here; the parameters match the other destination objects.
 */
object MyTimesheetDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        MyTimesheetScreen()
    }
}
