package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.MonthShiftDetailRoute
import com.zoho.shifts.screen.monthShiftDetail.MonthShiftDetailScreen

object ComposableSingletonsMainActivityKt21 {
  /**
   * Decodes this entry's arguments as MonthShiftDetailRoute, so it belongs only to a destination
   * declared with that type.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        MonthShiftDetailScreen(it.toRoute<MonthShiftDetailRoute>().mySchedule)
      }
}
