/*
 * Back button for the clock-in top bar that pops the shared navigation back stack when tapped.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

@Composable
fun ClockinBackButton() = NavigationBarBackButton(onClick = {
    NavControllerDelegate.navController?.run {
        NavControllerDelegate.popBackStackOrIgnore(this)
    }
})
