/*
 * Navigation-bar back button that pops the shared back stack when tapped.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
internal fun BackButton() {
    NavigationBarBackButton(onClick = {
        NavControllerDelegate.navController?.let {
            NavControllerDelegate.popBackStackOrIgnore(
                it
            )
        }
    })
}
