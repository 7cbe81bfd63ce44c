/*
 * Binds the time-off reason to a text field that wraps and shows at most three lines.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.TimeOffModel

@Composable
fun ReasonFieldContent(
    timeoff: TimeOffModel,
    model: EditTimeoffRequestViewModel
) {
    // A null reason shows as an empty field; each edit passes updateTimeoff a copy of the model
    // with only reason changed.
    FormTextField(
        label = stringResource(R.string.reason),
        value = timeoff.reason ?: "",
        onValueChange = { reason -> model.updateTimeoff(timeoff.copy(reason = reason)) },
        singleLine = false,
        maxLines = 3
    )
}
