package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.clockin.ClockinScreen

/**
 * No route arguments: the back stack entry is never read, and only the Composer reaches the
 * screen.
 */
internal object MainActivityLambda685744839 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 1)
    ClockinScreen(null, p3, 0, 1)
  }
}
