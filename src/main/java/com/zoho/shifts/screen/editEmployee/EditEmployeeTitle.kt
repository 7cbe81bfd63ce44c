/*
 * Supplies the localized edit-profile string as the navigation-bar title.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

@Composable
internal fun EditEmployeeTitle() {
    NavigationBarTitle(stringResource(R.string.edit_profile))
}
