package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.screen.shiftDetail.ShiftDetailScreen

/**
 * toRoute decodes this entry's arguments as ShiftDetailRoute, so this content only fits a
 * destination registered with that route.
 */
object ShiftDetailDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val shiftDetailRoute: ShiftDetailRoute = backStackEntry.toRoute<ShiftDetailRoute>()
        ShiftDetailScreen(shiftDetailRoute.id)
    }
}
