/*
 * Renders the tappable header of a collapsible section as a segmented list item, with the title on
 * the left and an optional count badge plus a chevron on the right. The caller owns the expanded
 * state and changes it in onClick; this composable only reflects the state it is given. When
 * collapsed, the shape is a single standalone segment. When expanded, it is the first of two
 * segments.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.ui.theme.customSegmentedShape

@Composable
fun Accordion(
    title: String,
    count: Int,
    onClick: () -> Unit,
    expanded: Boolean,
) {

    SegmentedListItem(
        onClick = onClick,
        shapes = if (!expanded) customSegmentedShape(
            index = 0,
            count = 1
        ) else customSegmentedShape(index = 0, count = 2),
        modifier = Modifier
            .padding(bottom = ListItemDefaults.SegmentedGap),
        trailingContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The count badge appears only while collapsed. For example, count 5 shows "5"
                // when expanded is false and nothing when it is true.
                if (!expanded) {
                    Badge(count.toString())
                }
                // The chevron points down at 0 degrees and is turned 180 degrees when expanded.
                // Its null description keeps screen readers from announcing it separately.
                Icon(
                    painter = painterResource(R.drawable.chevron_down),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(if (expanded) 180f else 0f),
                    tint = MaterialTheme.colorScheme.outlineVariant
                )
            }
        },
        colors = ListItemDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        content = {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    )
}
