/*
 * Draws a navigation bar back button whose tap pops the back stack through the shared
 * NavControllerDelegate.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

internal object EmployeeDetailScreenBackLambda {
    @Composable
    operator fun invoke() {
        NavigationBarBackButton(
            {
                // When no controller is set, the tap does nothing.
                NavControllerDelegate.navController?.let {
                    NavControllerDelegate.popBackStackOrIgnore(it)
                }
            }
        )
    }
}
