/*
 * Groups the start and end time rows into one FormRowItemMultiple. The start row is delegated to
 * StartTimeRow, while the end row is built inline from the availability's end_time.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.model.Availability
import com.zoho.shifts.util.DateTimeUtil

/**
 * Time rows (start and end) for EditAvailabilityScreen.
 */
internal class EditAvailabilityRows(
    private val availabilityDetail: Availability,
    private val editAvailabilityViewModel: EditAvailabilityViewModel
) {
    /**
     * Invoke method to make the class callable like a composable function.
     */
    @Composable
    operator fun invoke() {
        FormRowItemMultiple(
            {
                // StartTimeRow is constructed and invoked at once, following the same
                // callable-class pattern as this class.
                StartTimeRow(
                    availabilityDetail,
                    editAvailabilityViewModel
                )()
            },
            {
                // The end time is formatted by DateTimeUtil.formatTime, and a click only sets
                // showEndClock to true rather than changing the time here.
                FormRowItem(
                    stringResource(R.string.end_time),
                    DateTimeUtil.formatTime(availabilityDetail.end_time),
                    onClick = { editAvailabilityViewModel.showEndClock.value = true },
                    trailingIcon = painterResource(R.drawable.clock)
                )
            }

        )
    }
}
