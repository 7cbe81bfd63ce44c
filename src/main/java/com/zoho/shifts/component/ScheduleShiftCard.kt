/*
 * Renders one scheduled shift as a tappable segment in a grouped list. It shows a colored bar for
 * the shift's position, the formatted start–end time, the position, schedule and job site details,
 * and a radio indicator. The caller controls selection: it passes isSelected in and receives
 * onSelect on each tap, and the card keeps no state of its own. Index and count go to
 * customSegmentedShape so the segment's shape can depend on where it sits in the group.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.model.ScheduledShift
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun ScheduleShiftCard(
    shift: ScheduledShift,
    index: Int,
    count: Int,
    onSelect: () -> Unit,
    isSelected: Boolean
) {
    // IntrinsicSize.Max fixes the row height to its tallest content, so the fillMaxHeight divider
    // and radio box stretch to match that height. The bottom padding adds the segmented gap
    // between consecutive cards.
    SegmentedListItem(
        onClick = onSelect,
        shapes = customSegmentedShape(index, count),
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(bottom = ListItemDefaults.SegmentedGap),
        leadingContent = {
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(4.dp)),
                thickness = 4.dp,
                color = colorForShift(shift.position_color)
            )
        },
        trailingContent = {
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                // The full-height centering box keeps the radio level with the middle of the card
                // when the supporting content makes it taller.
                RadioButton(isSelected)
            }
        },
        supportingContent = {
            PositionWithScheduleUsingAt(
                position = shift.position ?: "",
                schedule = shift.schedule,
                jobsite = shift.job_site
            )
        },
        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        contentPadding = segmentedListPaddingValue,
        content = {
            Text(
                text = DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.emphasized(),
                overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1
            )
        }
    )
}
