package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.employees.EmployeesScreen

object ComposableSingletonsMainActivityKt22 {
  /**
   * Takes no route arguments; the back stack entry is ignored entirely.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        EmployeesScreen()
      }
}
