/*
 * Draws a navigation-bar back button whose click pops the back stack through NavControllerDelegate
 * and does nothing when no nav controller is set.
 */
package com.zoho.shifts.screen.availability

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

internal object ComposableSingletonsAvailabilityScreenKt1 {
  @Composable internal operator fun invoke() {
    // remember keeps the same click lambda across recompositions.
    NavigationBarBackButton(onClick = remember {
      {
        NavControllerDelegate.navController?.let { NavControllerDelegate.popBackStackOrIgnore(it) }
        // The explicit Unit makes the lambda return Unit whatever let yields.
        Unit
      }
    })
  }
}
