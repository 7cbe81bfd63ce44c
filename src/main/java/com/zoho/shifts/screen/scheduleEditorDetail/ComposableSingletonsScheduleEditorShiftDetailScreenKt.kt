/*
 * Supplies the navigation bar pieces for the shift detail screen: a back button that passes the
 * shared nav controller to popBackStackOrIgnore, and a title read from string resources.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

object `ComposableSingletons$ScheduleEditorShiftDetailScreenKt` {
    internal val `lambda$1876146503`: @Composable () -> Unit = {
        NavigationBarBackButton({
            // When no nav controller is held, the tap does nothing.
            NavControllerDelegate.navController?.let { navController ->
                NavControllerDelegate.popBackStackOrIgnore(navController)
            }
        })
    }

    internal val `lambda$-1230028219`: @Composable () -> Unit = {
        NavigationBarTitle(stringResource(id = R.string.shift_detail))
    }
}
