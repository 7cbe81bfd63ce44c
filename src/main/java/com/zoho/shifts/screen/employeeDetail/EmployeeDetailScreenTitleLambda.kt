/*
 * Draws the navigation bar title from the profile string resource, which is looked up during
 * composition.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

internal object EmployeeDetailScreenTitleLambda {
    @Composable
    operator fun invoke() {
        NavigationBarTitle(stringResource(id = R.string.profile))
    }
}
