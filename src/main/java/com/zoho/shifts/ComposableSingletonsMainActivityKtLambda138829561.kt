package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.login.LoginScreen

object ComposableSingletonsMainActivityKtLambda138829561 {
  /**
   * The login destination takes no arguments; the back stack entry is unused.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        LoginScreen()
      }
}
