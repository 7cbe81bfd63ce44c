/*
 * Renders the position picker for the clock-in form from the view model's positionOptions, using
 * an empty list when those are null.
 */
package com.zoho.shifts.screen.clockin

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Shift

@Composable
fun ClockinScreenPositionField(shift: Shift, clockinViewModel: ClockinViewModel) {

    // A choice copies both name and id into the view model's shift, which stays null if it was
    // null, and clears actionErrorMessage.
    WfmPicker(
        title = stringResource(R.string.position),
        value = shift.position ?: "",
        options = clockinViewModel.positionOptions ?: emptyList(),
        selectedId = shift.position_id ?: "",
        onSelected = { option ->
            clockinViewModel.shift.value = clockinViewModel.shift.value?.copy(
                position = option.name,
                position_id = option.id
            )
            clockinViewModel.actionErrorMessage.value = null
        }
    )
}
