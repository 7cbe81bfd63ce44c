package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.EmployeeDetailRoute
import com.zoho.shifts.screen.employeeDetail.EmployeeDetailScreen

object EmployeeDetailDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Decodes EmployeeDetailRoute from the back stack arguments; the screen receives just its
        // id.
        val route: EmployeeDetailRoute = backStackEntry.toRoute()
        EmployeeDetailScreen(route.id)
    }
}
