package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.SwapRequestDetailRoute
import com.zoho.shifts.screen.swapRequestDetail.SwapRequestDetailScreen

object ComposableSingletonsMainActivityKt7 {
  /**
   * Only the id is read from SwapRequestDetailRoute, so the destination must be declared with that
   * route type.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        SwapRequestDetailScreen(it.toRoute<SwapRequestDetailRoute>().id)
      }
}
