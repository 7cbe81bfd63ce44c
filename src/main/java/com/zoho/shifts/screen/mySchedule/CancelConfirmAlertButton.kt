/*
 * Draws the dismiss button of the shift confirmation alert.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R

class CancelConfirmAlertButton(private val model: MyScheduleViewModel) {

    @Composable
    operator fun invoke() {
        // Only clears the shared alert flag, so the alert closes and no shifts are confirmed.
        TextButton(onClick = { model.showConfirmALert.value = false }) {
            Text(text = stringResource(id = R.string.cancel))
        }
    }
}
