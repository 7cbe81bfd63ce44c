package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.WhosWorkginAndNoShowRoute
import com.zoho.shifts.screen.whosWorkingAndNoShow.WhosWorkginAndNoShowScreen

/**
 * Only routeIndex from the decoded WhosWorkginAndNoShowRoute reaches the screen; incoming flags p4
 * are dropped, so the screen always receives 0.
 */
internal object MainActivityLambda565929419 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 2)
    WhosWorkginAndNoShowScreen(p2.toRoute<WhosWorkginAndNoShowRoute>().routeIndex, null, p3, 0, 2)
  }
}
