/*
 * Calling a SwapShiftTime renders the wrapped shift's date and time range as one emphasized title
 * line.
 */
package com.zoho.shifts.screen.swap

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zoho.shifts.model.Shift
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.util.DateTimeUtil

@Composable
internal operator fun SwapShiftTime.invoke() {
    // Built the same way as the overline in SwapItem: the date, a comma and a space, then the
    // start-to-end time. This keeps the shift being swapped and the offered options in the same
    // format.
    Text(
        text = DateTimeUtil.formatDate(shift.start_time) + ", " + DateTimeUtil.formatShiftTime(
            shift.start_time,
            shift.end_time
        ),
        modifier = Modifier
            .padding(bottom = 2.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleMedium.emphasized(),
    )
}

internal class SwapShiftTime(val shift: Shift)
