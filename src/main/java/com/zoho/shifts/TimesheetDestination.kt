package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zoho.shifts.screen.timesheet.TimesheetScreen

/**
 * Needs no route arguments; both parameters exist only to match the content type.
 */
object TimesheetDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        TimesheetScreen()
    }
}
