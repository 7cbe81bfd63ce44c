/*
 * Holds one shared composable back button that pops the navigation back stack, and does nothing
 * while no nav controller is set.
 */
package com.zoho.shifts.screen.monthShiftDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

internal val `backButtonLambda`: @Composable () -> Unit = {
    NavigationBarBackButton {
        NavControllerDelegate.navController?.run {
            NavControllerDelegate.popBackStackOrIgnore(this)
        }
    }
}
