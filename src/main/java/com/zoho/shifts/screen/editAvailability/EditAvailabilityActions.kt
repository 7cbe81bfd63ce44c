/*
 * Renders the bottom of the availability edit form: an error message when the view model holds an
 * action error, then a full-width save button. The button's click either raises the edit alert or
 * saves, depending on whether the availability has a recurring_id.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.Availability

/**
 * Error message and save button section for EditAvailabilityScreen.
 */
internal class EditAvailabilityActions(
    private val editAvailabilityViewModel: EditAvailabilityViewModel,
    private val availabilityDetail: Availability
) {
    /**
     * Invoke method to make the class callable like a composable function.
     */
    @Composable
    operator fun invoke() {
        if (editAvailabilityViewModel.actionErrorMessage.value != null) {
            // The value is read a second time here, and the elvis fallback is needed because a
            // State's value cannot be smart-cast to non-null after the check above.
            ActionErrorMessage(editAvailabilityViewModel.actionErrorMessage.value ?: "")
        }
        WfmButton(
            Modifier.fillMaxWidth(),
            stringResource(R.string.save),
            {
                // An availability with a recurring_id only sets showEditAlert on this click, while
                // saveAvailability runs directly only for entries without one.
                if (availabilityDetail.recurring_id != null) {
                    editAvailabilityViewModel.showEditAlert.value = true
                } else {
                    editAvailabilityViewModel.saveAvailability()
                }
            }
        )
    }
}
