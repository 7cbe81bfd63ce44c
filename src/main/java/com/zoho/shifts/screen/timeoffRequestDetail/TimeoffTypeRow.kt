/*
 * Shows a request's time-off type as a detail row, with the view model supplying the paid part.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.TimeOffModel

@Composable
fun TimeoffTypeRow(
    timeoff: TimeOffModel,
    timeoffRequestDetailViewModel: TimeoffRequestDetailViewModel
) {
    DetailRowItem(
        painter = painterResource(R.drawable.timeoff),
        label = stringResource(R.string.timeoff_type),
        value = timeoff.type + " (" + timeoffRequestDetailViewModel.getPaid() + ")"
    )
}
