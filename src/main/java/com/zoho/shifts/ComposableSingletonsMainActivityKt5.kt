package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.openShift.OpenShiftScreen

/**
 * Held in an object, so every use shares one lambda instance.
 */
object ComposableSingletonsMainActivityKt5 {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        OpenShiftScreen()
      }
}
