/*
 * Draws the alert button that confirms the user's shifts.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

class ConfirmShiftsButton(private val model: MyScheduleViewModel) {

    @Composable
    operator fun invoke() {
        // The alert flag is cleared before confirmShifts is called, so pressing this button closes
        // the alert and starts confirmation in one click.
        TextButton(onClick = {
            model.showConfirmALert.value = false
            model.confirmShifts()
        }) { Text(text = stringResource(id = R.string.confirm)) }
    }
}
