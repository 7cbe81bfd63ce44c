/*
 * Draws the hours total as one full-width line of text on the surface colour, padded above and
 * below.
 */
package com.zoho.shifts.screen.timesheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R

/**
 * The total of the listed entries' hours, pinned above them.
 */
@Composable
internal fun TimesheetStickyHeader(total: Double) {
    // Always two decimals in the default locale. For example, 7.5 becomes "7.50" between the hours
    // label and its short unit.
    Text(
        text = stringResource(R.string.hours) + ": " + String.format("%.2f", total) + " " + stringResource(R.string.hours_short),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.onSurface,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(vertical = 12.dp)
    )
}
