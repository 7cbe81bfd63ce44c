package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.screen.timeoffRequestDetail.TimeoffRequestDetailScreen

/**
 * Decodes TimeoffRequestDetailRoute from the back stack entry and forwards its id; the screen
 * always gets change flags 0, not p4.
 */
internal object MainActivityLambda600480230 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 2)
    TimeoffRequestDetailScreen(p2.toRoute<TimeoffRequestDetailRoute>().id, null, p3, 0, 2)
  }
}
