package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.EditMyProfileRoute
import com.zoho.shifts.screen.editMyProfile.EditMyProfileScreen

/**
 * The profile detail reaches the screen through the route's arguments, decoded by toRoute, rather
 * than being looked up here.
 */
internal object MainActivityLambda707316535 : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    p1: AnimatedContentScope,
    p2: NavBackStackEntry,
    p3: Composer,
    p4: Int,
  ) {
    // Modifier left to its default (default mask 2)
    EditMyProfileScreen(p2.toRoute<EditMyProfileRoute>().myProfileDetail, null, p3, 0, 2)
  }
}
