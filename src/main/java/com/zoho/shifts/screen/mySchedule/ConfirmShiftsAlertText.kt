/*
 * Shows the confirmation alert's message.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

class ConfirmShiftsAlertText(private val unConfirmedShiftsCount: Int) {

    @Composable
    operator fun invoke() {
        // The unconfirmed shift count fills the format argument of the string resource.
        Text(text = stringResource(id = R.string.confirm_shifts_alert, unConfirmedShiftsCount))
    }
}
