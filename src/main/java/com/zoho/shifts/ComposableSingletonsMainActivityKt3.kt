package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.messages.MessageScreen

object ComposableSingletonsMainActivityKt3 {
  /**
   * Ignores the back stack entry; the message screen needs no arguments.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        MessageScreen()
      }
}
