/*
 * Navigation bar back button whose tap passes the shared nav controller, when one is set, to
 * popBackStackOrIgnore.
 */
package com.zoho.shifts.screen.availabilityDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
internal fun AvailabilityDetailBackButton() {
    NavigationBarBackButton {
        NavControllerDelegate.navController?.apply {
            NavControllerDelegate.popBackStackOrIgnore(this)
        }
    }
}
