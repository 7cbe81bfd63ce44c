/*
 * Draws the check drawable as a Material 3 icon, with "Check" as its content description for
 * screen readers.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.zoho.shifts.R

@Composable
fun RepeatModalCheckIcon() {
    Icon(
        painter = painterResource(R.drawable.check),
        contentDescription = "Check"
    )
}
