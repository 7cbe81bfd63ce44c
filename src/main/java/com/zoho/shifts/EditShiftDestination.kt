package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.zoho.shifts.model.EditShiftRoute
import com.zoho.shifts.screen.editShift.EditShiftScreen

object EditShiftDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Both shiftId and date come from one decoded EditShiftRoute, so the entry must belong to
        // a destination registered with that route.
        val editShipDetailRoute = backStackEntry.toRoute<EditShiftRoute>()
        EditShiftScreen(
            editShipDetailRoute.shiftId,
            editShipDetailRoute.date
        )
    }
}
