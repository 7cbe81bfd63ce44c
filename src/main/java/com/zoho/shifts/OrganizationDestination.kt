package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.organization.OrganizationScreen

/**
 * Takes no route arguments; the parameters exist only to match the other destinations.
 */
object OrganizationDestination {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        OrganizationScreen()
    }
}
