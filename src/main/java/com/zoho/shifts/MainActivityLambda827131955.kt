package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.schedule.ScheduleScreen

/**
 * Neither the back stack entry nor the scope is read; ScheduleScreen receives only the Composer.
 */
internal object MainActivityLambda827131955 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 1)
    ScheduleScreen(null, p3, 0, 1)
  }
}
