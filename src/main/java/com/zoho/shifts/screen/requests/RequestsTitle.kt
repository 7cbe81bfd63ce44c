/*
 * Shows the requests screen's navigation bar title from the localized requests string resource.
 */
package com.zoho.shifts.screen.requests

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

@Composable
internal fun RequestsTitle() {
    NavigationBarTitle(title = stringResource(R.string.requests))
}
