/*
 * Renders one timesheet entry as a segmented Material 3 list item. The layout switches between a
 * worked-shift form and a time-off form depending on whether the entry carries a time-off request
 * id. The index and size arguments choose the segment shape, so the row joins its neighbours in a
 * grouped list. Tapping a shift row opens its time-entry detail route through the shared nav
 * controller, while time-off rows are disabled.
 */
package com.zoho.shifts.screen.timesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItemShapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.TimeEntryDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun TimesheetRowItem(item: MyTimesheet, index: Int, size: Int) {

    // A null end time marks a still-running entry: for example, duration 7.5 with an end time
    // reads "7.5" plus the short hours label, but without one the text is the in-progress string.
    val endTime = item.end_time
    // Any non-null time-off request id marks the row as time off, which disables it and swaps both
    // the overline and the supporting text.
    val isOff = item.timeoff_request_id != null
    val duration =
        if (endTime != null) "${item.duration} ${stringResource(R.string.hours_short)}"
        else stringResource(R.string.in_progress)


    val segmentedPaddingValue = segmentedListPaddingValue
    // The shape is derived from this row's position out of size, so each row in the group can get
    // its own shape.
    val segmentedShape: ListItemShapes  = customSegmentedShape(index, size)
    // Time-off rows are disabled but keep the same container color as regular rows
    val segmentedListItemColors = ListItemDefaults.colors(
        disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
    )

    // Navigation happens only when the shared nav controller is non-null; otherwise the tap does
    // nothing. Because enabled is tied to isOff, only shift rows react to taps.
    SegmentedListItem(
        onClick = {
            NavControllerDelegate.navController
                ?.navigate(TimeEntryDetailRoute(item.id, true))
        },
        shapes = segmentedShape,
        enabled = !isOff,
        colors = segmentedListItemColors,
        contentPadding = segmentedPaddingValue,
        leadingContent = {
            ProfileImage(item.photo_url, item.employee, 40)
        },
        content = {
            Text(
                item.employee ?: "",
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        },
        supportingContent = {
            if (!isOff) {
                // The job site is preferred when a job site id is set, and the schedule is the
                // fallback. The elvis applies to whichever branch was chosen, so a set id with a
                // null job site shows empty text rather than the schedule.
                Text(
                    text = if (item.job_site_id != null) {
                        item.job_site
                    } else {
                        item.schedule
                    } ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            } else {
                Text(
                    item.timeoff_type ?: "",
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        overlineContent = {
            if (!isOff) {
                // The end time is passed through even when null, so in-progress entries reach the
                // formatter with no end.
                Text(
                    text = DateTimeUtil.formatShiftTime(item.start_time, item.end_time),
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            } else {
                Text(
                    text = stringResource(R.string.timeoff),
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        trailingContent = {
            Column(
                modifier = Modifier.height(IntrinsicSize.Max),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.End
            ) {
                // The status badge is shown for both shift and time-off rows.
                Status(item.status)

                Text(
                    text = duration,
                    modifier = Modifier
                        .padding(top = 18.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        })
}
