package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.profile.ProfileScreen

/**
 * The back stack entry and p4 go unused, so ProfileScreen always gets change flags 0.
 */
internal object MainActivityLambda890824868 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 1)
    ProfileScreen(null, p3, 0, 1)
  }
}
