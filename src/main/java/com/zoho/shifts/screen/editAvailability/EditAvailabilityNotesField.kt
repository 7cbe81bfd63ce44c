/*
 * Shows the availability's notes in a multi-line field capped at three lines, and writes each edit
 * back to the view model as a copied Availability.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.Availability

/**
 * Notes field for EditAvailabilityScreen.
 */
internal class EditAvailabilityNotesField(
    private val availabilityDetail: Availability,
    private val editAvailabilityViewModel: EditAvailabilityViewModel
) {
    @Composable
    operator fun invoke() {
        // Null notes display as empty text. Because the value comes from the constructor's
        // availabilityDetail, typed text appears only once a new Availability reaches this class.
        FormTextField(
            label = stringResource(R.string.notes),
            value = availabilityDetail.notes ?: "",
            onValueChange = { editAvailabilityViewModel.updateAvailability(availabilityDetail.copy(notes = it)) },
            singleLine = false,
            maxLines = 3
        )
    }
}
