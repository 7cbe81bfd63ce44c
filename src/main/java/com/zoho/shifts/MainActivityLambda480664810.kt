package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.DropRequestDetailRoute
import com.zoho.shifts.screen.dropRequestDetail.DropRequestDetailScreen

/**
 * Decodes DropRequestDetailRoute from the back stack entry's arguments and hands only its id to
 * the screen; p1 and p4 are ignored.
 */
internal object MainActivityLambda480664810 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 2)
    DropRequestDetailScreen(p2.toRoute<DropRequestDetailRoute>().id, null, p3, 0, 2)
  }
}
