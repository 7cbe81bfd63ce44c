package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.zoho.shifts.model.InviteRoute
import com.zoho.shifts.screen.invite.InviteScreen

object ComposableSingletonsMainActivityKtLambda1319372750 {
  /**
   * Reads only employeeDetail, decoded from this entry's arguments as an InviteRoute.
   */
  val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
      {
        InviteScreen(it.toRoute<InviteRoute>().employeeDetail)
      }
}
