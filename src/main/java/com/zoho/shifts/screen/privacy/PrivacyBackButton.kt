/*
 * Connects the shared navigation bar back button to NavControllerDelegate.popBackStackOrIgnore.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun PrivacyBackButton() {
    // A tap while no controller is set does nothing.
    NavigationBarBackButton(onClick = {
        NavControllerDelegate.navController?.let {
            NavControllerDelegate.popBackStackOrIgnore(it)
        }
    })
}
