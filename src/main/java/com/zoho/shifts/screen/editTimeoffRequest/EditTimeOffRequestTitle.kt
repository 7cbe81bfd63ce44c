/*
 * Shows the navigation bar title for the time-off form, choosing the string by the record's id.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.model.TimeOffModel

class EditTimeOffRequestTitle(private val timeoff : TimeOffModel) {

    @Composable
    operator fun invoke() {
        // A null id selects request_timeoff; any non-null id selects edit_timeoff.
        NavigationBarTitle(title = stringResource(if(timeoff.id == null) R.string.request_timeoff else R.string.edit_timeoff))
    }
}
