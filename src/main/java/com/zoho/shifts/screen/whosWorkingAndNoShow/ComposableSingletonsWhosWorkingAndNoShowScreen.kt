/*
 * Shared composable lambdas build a Material 3 top app bar with an empty title slot and a back
 * button that pops navigation through NavControllerDelegate.
 */
package com.zoho.shifts.screen.whosWorkingAndNoShow

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.screen.NavControllerDelegate

internal val titleLambda: @Composable () -> Unit = {
}

internal val navigationIconLambda: @Composable () -> Unit = {
    NavigationBarBackButton {
        // When no navigation controller is set, the click does nothing.
        NavControllerDelegate.navController?.let { NavControllerDelegate.popBackStackOrIgnore(it) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
internal val topAppBarLambda: @Composable () -> Unit = {
    TopAppBar(
        title = titleLambda,
        navigationIcon = navigationIconLambda,
    );
}
