/*
 * Holds two composable lambdas as single shared instances, each of which only calls the invoke of
 * its matching object.
 */
package com.zoho.shifts.screen.availability

import androidx.compose.runtime.Composable

object ComposableSingletonsAvailabilityScreenKt {
  internal val lambda1188944542: @Composable () -> Unit =  {
    ComposableSingletonsAvailabilityScreenKt2.invoke()
  }

  internal val lambda1169403420: @Composable () -> Unit =  {
    ComposableSingletonsAvailabilityScreenKt1.invoke()
  }
}
