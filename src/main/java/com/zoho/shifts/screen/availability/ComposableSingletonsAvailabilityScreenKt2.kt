/*
 * Draws the navigation-bar title from the my_availability string resource, which is resolved on
 * each composition for the current locale.
 */
package com.zoho.shifts.screen.availability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

internal object ComposableSingletonsAvailabilityScreenKt2 {
  @Composable internal operator fun invoke() {
    NavigationBarTitle(title = stringResource(id = R.string.my_availability))
  }
}
