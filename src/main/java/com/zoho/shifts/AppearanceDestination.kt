package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zoho.shifts.screen.appTheme.AppearanceScreen

/**
 * Shares the other destinations' content signature, so it registers without a wrapping lambda.
 */
object AppearanceDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        AppearanceScreen()
    }
}
