/*
 * Shows the localized swap request string in a NavigationBarTitle, which topAppBarContent reads
 * through the singleton as its title.
 */
package com.zoho.shifts.screen.swapRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

internal val swapRequestTitleContent: @Composable () -> Unit = {
	NavigationBarTitle(stringResource(id = R.string.swap_request))
}
