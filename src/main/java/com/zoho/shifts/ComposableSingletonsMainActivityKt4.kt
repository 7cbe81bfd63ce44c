package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.OfferRoute
import com.zoho.shifts.screen.offer.OfferScreen

object ComposableSingletonsMainActivityKt4 {
  /**
   * Passes just the shift decoded as OfferRoute; the entry must carry that route type.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        OfferScreen(it.toRoute<OfferRoute>().shift)
      }
}
