package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.EditTimeEntryRoute
import com.zoho.shifts.screen.editTimeEntry.EditTimeEntryScreen

object ComposableSingletonsMainActivityKt9 {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val route: EditTimeEntryRoute = it.toRoute<EditTimeEntryRoute>()
        val timeEntry = route.timeEntry
        val selectedDateTime = route.selectedDateTime
        val fromAllTimesheet = route.fromAllTimesheet
        EditTimeEntryScreen(timeEntry, selectedDateTime, fromAllTimesheet)
      }
}
