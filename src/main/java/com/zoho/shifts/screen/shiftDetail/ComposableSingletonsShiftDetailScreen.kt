/*
 * Keeps the shift detail screen's composable pieces as fixed lambda values so each composition
 * reuses the same instances. These pieces are the title, back button, top app bar, a
 * primary-tinted directions icon and a drop-request label. The top app bar plugs the title and
 * back button into its slots. The back button reads the shared NavControllerDelegate controller
 * only when clicked.
 */
package com.zoho.shifts.screen.shiftDetail

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.screen.NavControllerDelegate

// Composable lambdas shared by the shift detail screen.
object ComposableSingletonsShiftDetailScreen {

    internal val topBarTitle: @Composable () -> Unit =
        @Composable
        {
            NavigationBarTitle(stringResource(R.string.shift_detail))
        }

    internal val backButton: @Composable () -> Unit =
        @Composable
        {
            NavigationBarBackButton(onClick = {
                with(NavControllerDelegate) {
                    // If navController is null when clicked, the safe call skips navigation and
                    // the click does nothing.
                    navController?.popBackStackOrIgnore()
                }
            })
        }

    @OptIn(ExperimentalMaterial3Api::class)
    internal val topAppBar: @Composable () -> Unit =
        @Composable
        {
            // Both slot lambdas are read inside this body at composition time, so field
            // declaration order does not affect them.
            TopAppBar(title = topBarTitle, navigationIcon = backButton)
        }

    internal val directionsIcon: @Composable () -> Unit =
        @Composable
        {
            Icon(
                painter = painterResource(R.drawable.directions),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary
            )
        }

    internal val dropRequestText: @Composable () -> Unit =
        @Composable
        {
            Text(
                text = stringResource(R.string.drop_request),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        }
}
