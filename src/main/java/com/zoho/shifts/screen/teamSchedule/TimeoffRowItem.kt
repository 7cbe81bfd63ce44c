/*
 * Draws one time-off entry of a team schedule as a segmented list row. The row shows the
 * employee's photo, the request status, the employee name, and the time-off period. The period
 * text comes from DateTimeUtil, which compares the given date with the item's start and end dates.
 * A click navigates to the request's detail screen through the shared NavControllerDelegate
 * controller.
 */
package com.zoho.shifts.screen.teamSchedule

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
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

import java.time.ZonedDateTime

/**
 * The date is the schedule day the row is shown under, not the time-off start. The index and count
 * give the row's position in its group, and they pick the segment shape. Enabled defaults to
 * false, so callers must pass true for the row to act on clicks.
 */
@Composable
fun TimeoffRowItem(date: ZonedDateTime,
                   item: TimeOffModel,
                   enabled: Boolean = false,
                   index: Int, count: Int){
    // The disabled and enabled container colors are the same, so a disabled row looks no
    // different. If navController is null, the click does nothing. The content slot is left empty
    // because all text goes in the overline and supporting slots.
    SegmentedListItem(
        leadingContent = {
            ProfileImage(
                photoUrl = item.photo_url,
                name = item.employee,
                size = 32
            )
        },
        trailingContent = {
            Status(item.status)
        },
        overlineContent = {
            Text(
                modifier = Modifier.padding(bottom = 2.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = item.employee, style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

        },
        supportingContent = {
          val formattedTimeoffTimingText =
                                DateTimeUtil.formatTimeoffForSchedule(date, item.start_date, item.end_date)
            Text(
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = formattedTimeoffTimingText, style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        },
        colors = ListItemDefaults.segmentedColors(
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        contentPadding = segmentedListPaddingValue,
        onClick = {
            NavControllerDelegate.navController?.navigate(TimeoffRequestDetailRoute(item.id))
        },
        shapes = customSegmentedShape(index, count),
        modifier = Modifier.padding(bottom = 2.dp),
        enabled = enabled,
        content = {}
    )
}
