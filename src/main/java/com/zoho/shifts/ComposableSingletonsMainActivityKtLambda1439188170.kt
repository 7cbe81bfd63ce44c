package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.EditAvailabilityRoute
import com.zoho.shifts.screen.editAvailability.EditAvailabilityScreen

object ComposableSingletonsMainActivityKtLambda1439188170 {
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        val route: EditAvailabilityRoute = it.toRoute<EditAvailabilityRoute>()
        val availability = route.availability
        val selectedDateTime = route.selectedDateTime
        EditAvailabilityScreen(availability, selectedDateTime)
      }
}
