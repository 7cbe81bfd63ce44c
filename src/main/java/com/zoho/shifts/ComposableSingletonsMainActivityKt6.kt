package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.myProfileDetail.MyProfileDetailScreen

object ComposableSingletonsMainActivityKt6 {
  /**
   * Needs no route arguments, so any back stack entry renders the same screen.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        MyProfileDetailScreen()
      }
}
