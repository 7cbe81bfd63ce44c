/*
 * Radio row for marking the availability as preferred. It shows as selected from
 * isSelectedPreferred. A tap sends the view model a copy of the availability with preference set
 * to "preferred", then sets the flag so this row shows as selected.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.RadioRowItem
import com.zoho.shifts.model.Availability

internal class PreferredRadioRow(
    private val model: EditAvailabilityViewModel,
    private val availabilityDetail: Availability
) {
    @Composable
    operator fun invoke() {
        RadioRowItem(
            content = stringResource(
                id = R.string.preferred
            ),
            isSelected = model.isSelectedPreferred.value,
            onClick = {
                model.updateAvailability(
                    availabilityDetail.copy(
                        preference = "preferred"
                    )
                )
                model.isSelectedPreferred.value = true
            }
        )
    }
}
