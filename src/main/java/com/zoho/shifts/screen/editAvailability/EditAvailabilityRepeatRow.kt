/*
 * Draws the Repeat row, whose text comes from getRepeatValue and whose click sets showRepeatModal.
 * Several of the row's arguments change depending on whether the availability already has a
 * recurring_id.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.model.Availability

/**
 * Repeat row for EditAvailabilityScreen.
 */
internal class EditAvailabilityRepeatRow(
    private val editAvailabilityViewModel: EditAvailabilityViewModel,
    private val availabilityDetail: Availability
) {
    /**
     * Invoke method to make the class callable like a composable function.
     */
    @Composable
    operator fun invoke() {
        // When a recurring_id exists, the fourth and fifth arguments are false and no chevron is
        // passed, whatever isRecurring holds. For an entry without one, the fifth argument follows
        // isRecurring, and the final lambda resets that flag to false.
        FormRowItem(
            stringResource(R.string.repeat),
            editAvailabilityViewModel.getRepeatValue(),
            {
                editAvailabilityViewModel.showRepeatModal.value = true
            },
            (availabilityDetail.recurring_id == null),
            availabilityDetail.recurring_id == null &&  editAvailabilityViewModel.isRecurring.value,
            if (availabilityDetail.recurring_id == null) painterResource(R.drawable.chevron_right) else null,
            { editAvailabilityViewModel.isRecurring.value = false }
        )
    }
}
