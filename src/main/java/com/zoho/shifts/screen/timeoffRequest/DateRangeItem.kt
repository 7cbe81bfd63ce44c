/*
 * Draws one preset date range as a radio row. The row is marked when the shared start and end
 * states both match its pair of dates, and it writes that pair into them when clicked.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zoho.shifts.component.RadioButton
import com.zoho.shifts.component.section.SegmentedListItem
import java.time.ZonedDateTime

@Composable
fun DateRangeItem(
    startDate: MutableState<ZonedDateTime?>,
    dateItem: DateRange,
    endDate: MutableState<ZonedDateTime?>
) {
    // Only calendar days are compared, so times within a day are ignored. A null start or end
    // never matches.
    val isSelected = startDate.value?.toLocalDate() == dateItem.id.first.toLocalDate() &&
            endDate.value?.toLocalDate() == dateItem.id.second.toLocalDate()
    // A click sets both ends together, with first as the start and second as the end.
    SegmentedListItem(
        onClick = {
            startDate.value = dateItem.id.first
            endDate.value = dateItem.id.second
        },
        headlineContent = {
            Text(
                text = dateItem.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        trailingContent = { RadioButton(isSelected) }
    )
}
