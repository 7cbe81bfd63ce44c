/*
 * Renders a navigation bar back button whose click hands the shared navController to
 * NavControllerDelegate.popBackStackOrIgnore.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun EditAvailabilityBackButton() {
    NavigationBarBackButton(
        onClick = {
            NavControllerDelegate.navController?.let {
                // Reached only while navController is non-null; otherwise the click does nothing.
                NavControllerDelegate.popBackStackOrIgnore(it)
            }
        }
    )
}
