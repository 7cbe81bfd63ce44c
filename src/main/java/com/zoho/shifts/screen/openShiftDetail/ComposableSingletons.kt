/*
 * Holds the composable lambdas for the open-shift detail screen's top app bar and for a directions
 * icon. The bar lambda passes the title lambda and the back-button lambda to TopAppBar as its
 * slots, and those two are read only when the bar composes. The back button works through the
 * shared NavControllerDelegate.
 */
package com.zoho.shifts.screen.openShiftDetail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

object `ComposableSingletons$OpenShiftDetailScreenKt` {

    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$-1956386113`: @Composable () -> Unit = {
        TopAppBar(
            title = `lambda$1573870459`,
            navigationIcon = `lambda$1500285881`,
        )
    }

    /**
     * Does nothing when NavControllerDelegate.navController is null. Otherwise it hands the
     * controller to popBackStackOrIgnore.
     */
    internal val `lambda$1500285881`: @Composable () -> Unit = {
        NavigationBarBackButton(onClick = {
            NavControllerDelegate.navController?.apply { NavControllerDelegate.popBackStackOrIgnore(this) }
        })
    }

    internal val `lambda$1573870459`: @Composable () -> Unit = {
        NavigationBarTitle(title = stringResource(R.string.open_shift_detail))
    }

    /**
     * A null contentDescription keeps this icon out of accessibility reading. The tint follows the
     * theme's primary color.
     */
    internal val `lambda$41222795`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.directions),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
