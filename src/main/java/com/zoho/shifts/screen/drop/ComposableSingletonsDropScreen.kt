/*
 * Reusable composable lambdas for the drop screen: a top app bar with a localized drop title and a
 * back button, plus an OK label for a row-scoped button slot. The bar lambda reads the title and
 * back-button lambdas only when it composes, so declaring the title after it does no harm.
 */
package com.zoho.shifts.screen.drop

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

internal object ComposableSingletonsDropScreen {

    val lambda1463924635: @Composable () -> Unit = {
        NavigationBarBackButton {
            // With no navigation controller set, tapping the back button does nothing.
            NavControllerDelegate.navController?.let { NavControllerDelegate.popBackStackOrIgnore(it) }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    val lambda496203871: @Composable () -> Unit = {
        TopAppBar(
            title = lambda1907875235,
            navigationIcon = lambda1463924635
        )
    }

    val lambda1427133394: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.ok))
    }

    val lambda1907875235: @Composable () -> Unit = {
        NavigationBarTitle(stringResource(R.string.drop))
    }
}
