/*
 * Radio row for the unavailable choice, selected whenever isSelectedPreferred is false. Because
 * the preferred row reads the same flag un-negated, exactly one of the two rows is selected at a
 * time.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.RadioRowItem
import com.zoho.shifts.model.Availability

internal class UnavailableRadioRow(
    private val model: EditAvailabilityViewModel,
    private val availabilityDetail: Availability
) {
    @Composable
    operator fun invoke() {
        RadioRowItem(
            content = stringResource(
                id = R.string.unavailable
            ),
            isSelected = !model.isSelectedPreferred.value,
            onClick = {
                model.updateAvailability(
                    availabilityDetail.copy(
                        preference = "unavailable"
                    )
                )
                model.isSelectedPreferred.value = false
            })
    }
}
