package com.zoho.shifts.screen.invite

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

internal object ComposableSingletonsInviteScreenKt {
    // Back button for the invite screen's navigation bar; pops the back stack when a controller is set.
    internal val lambda1390478835: @Composable () -> Unit = {
        NavigationBarBackButton(
            onClick = {
                val navController = NavControllerDelegate.navController
                if (navController != null) {
                    // The null check skips the pop when no controller is registered, so a tap at
                    // that point does nothing.
                    NavControllerDelegate.popBackStackOrIgnore(navController = navController)
                }
            }
        )
    }
}
