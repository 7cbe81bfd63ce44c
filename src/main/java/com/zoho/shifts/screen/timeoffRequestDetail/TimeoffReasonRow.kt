/*
 * Shows the request's reason as a detail row with only a label and value. No painter is passed, so
 * DetailRowItem's default for that parameter applies.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.TimeOffModel

@Composable
fun TimeoffReasonRow(timeoff: TimeOffModel){
    DetailRowItem(
        label = stringResource(R.string.reason),
        value = timeoff.reason,
    )
}
