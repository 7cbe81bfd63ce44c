package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.AvailabilityDetailRoute
import com.zoho.shifts.screen.availabilityDetail.AvailabilityDetailScreen

/**
 * Navigation destination content: decodes AvailabilityDetailRoute from the back stack entry and
 * shows only its selectedDateTime; p1 and p4 are ignored.
 */
internal object MainActivityLambda395400201 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 2)
    AvailabilityDetailScreen(p2.toRoute<AvailabilityDetailRoute>().selectedDateTime, null, p3, 0, 2)
  }
}
