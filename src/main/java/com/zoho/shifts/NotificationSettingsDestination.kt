package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zoho.shifts.screen.notificationSettings.NotificationScreen

/**
 * Named for settings but renders NotificationScreen, and takes nothing from the route.
 */
object NotificationSettingsDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        NotificationScreen()
    }
}
