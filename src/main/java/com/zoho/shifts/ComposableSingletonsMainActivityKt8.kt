package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zoho.shifts.screen.addEmployee.AddEmployeeScreen

object ComposableSingletonsMainActivityKt8 {
  /**
   * No arguments are read; the entry and animation scope go unused here.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        AddEmployeeScreen()
      }
}
