/*
 * Renders one time-off request as a tappable row in a segmented list. The row shows the employee's
 * photo, the formatted time-off date, the employee name above it, the request type below it and a
 * status badge at the end. Tapping the row opens the detail route for the request's id through the
 * shared NavControllerDelegate. Callers pass the row's position and the list size so that the
 * row's shape fits its place in the group.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * index and count go only to customSegmentedShape, so a caller must pass this row's position and
 * the total row count of the same group.
 */
@Composable
fun TimeoffRequestRowItem(item: TimeOffModel, index: Int, count: Int) {
    // The click handler reads NavControllerDelegate.navController when tapped, not when composed,
    // and the safe call makes the tap do nothing while it is null. Each text is held to one
    // ellipsized line, and a null type still shows as an empty supporting line.
    SegmentedListItem(
        onClick = {
            val navController = NavControllerDelegate.navController
            navController?.navigate(TimeoffRequestDetailRoute(id = item.id))
        },
        shapes = customSegmentedShape(index = index, count = count),
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        leadingContent = {
            ProfileImage(item.photo_url, item.employee, size = 32)
        },
        content = {
            Text(
                text = DateTimeUtil.formatTimeOffDate(item),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 2.dp),
                style = MaterialTheme.typography.titleMedium.emphasized(),
                color = MaterialTheme.colorScheme.onSurface,
            )
        },
        overlineContent = {
            Text(text = item.employee,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 2.dp))
        },
        supportingContent = {
            Text(
                text = item.type ?: "",
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        },
        trailingContent = {
            Status(status = item.status)
        },
        contentPadding = segmentedListPaddingValue,
    )
}
