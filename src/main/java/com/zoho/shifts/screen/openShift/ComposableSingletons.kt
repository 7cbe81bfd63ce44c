/*
 * Holds the open shift screen's composable lambdas as single shared instances. topAppBar combines
 * navigationBarTitle and backButton into one TopAppBar, and the back button pops navigation
 * through NavControllerDelegate.
 */
package com.zoho.shifts.screen.openShift

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * Composable lambdas used by the open shift screen.
 */
object ComposableSingletons {
    internal val navigationBarTitle: @Composable () -> Unit = {
        NavigationBarTitle(stringResource(R.string.open_shifts))
    }

    internal val backButton: @Composable () -> Unit = {
        NavigationBarBackButton {
            // A back press does nothing while NavControllerDelegate holds no navController.
            // Otherwise popBackStackOrIgnore decides whether a pop happens.
            NavControllerDelegate.navController?.let { navController ->
                NavControllerDelegate.popBackStackOrIgnore(navController)
            }
        }
    }

    internal val topAppBar: @Composable () -> Unit = {
        TopAppBar(
            title = navigationBarTitle,
            navigationIcon = backButton
        )
    }

    /**
     * The LazyItemScope receiver lets this be used directly as lazy list item content, giving a 16
     * dp square gap.
     */
    internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.size(16.dp))
    }
}
