/*
 * Renders one read-only row of a who's-working list, showing a profile image, the employee name,
 * the localized clocked-in label with a formatted time, and an in-break status badge.
 */
package com.zoho.shifts.screen.whosWorking

import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.zoho.shifts.R
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.WhosWorkingModel
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * segmentIndex and segmentCount go only to customSegmentedShape, so the row's shape can depend on
 * its place among segmentCount rows in the group.
 */
@Composable
fun WhosWorkingItem(item: WhosWorkingModel, segmentIndex: Int, segmentCount: Int) {
    // The empty onClick and enabled = false make the row inert. The badge appears only when
    // break_id is non-null. Both text lines are held to one line and end in an ellipsis when too
    // long.
    SegmentedListItem(
        onClick = {},
        shapes = customSegmentedShape(segmentIndex, segmentCount),
        enabled = false,
        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        leadingContent = { ProfileImage(item.photo_url, item.employee, 36) },
        trailingContent = { if (item.break_id != null) Status("in_break") },
        contentPadding = segmentedListPaddingValue,
        supportingContent = {
            Text(
                text = stringResource(R.string.clocked_in_at) + " " + DateTimeUtil.formatTime(item.clocked_in_at),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        content = {
            Text(
                text = item.employee, color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyLarge.emphasized()
            )
        }
    )
}
