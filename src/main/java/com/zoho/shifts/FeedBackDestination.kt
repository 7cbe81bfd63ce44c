package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.zoho.shifts.screen.FeedBack.FeedBackScreen

/**
 * FeedBackScreen takes no arguments, so the scope and back stack entry go unread.
 */
object FeedBackDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        FeedBackScreen()
    }
}
