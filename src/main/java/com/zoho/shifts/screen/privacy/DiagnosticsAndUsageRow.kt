/*
 * Builds the diagnostics-and-usage row on the shared more-screen row item, and a tap navigates to
 * DiagnosticsAndUsageRoute through the app-wide navigation controller.
 */
package com.zoho.shifts.screen.privacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.model.DiagnosticsAndUsageRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.more.MoreRowItem

@Composable
fun DiagnosticsAndUsageRow() {
    // If NavControllerDelegate holds no controller, the safe call turns the tap into a no-op
    // instead of throwing.
    MoreRowItem(
        icon = painterResource(R.drawable.diagnositcs_usage),
        title = stringResource(R.string.diagnostics_and_usage),
        onClick = {
            NavControllerDelegate.navController?.navigate(DiagnosticsAndUsageRoute)
        }
    )
}
