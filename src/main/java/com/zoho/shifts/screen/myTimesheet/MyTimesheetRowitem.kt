/*
 * Renders one timesheet entry as a segmented list row, with a date column, the main shift text,
 * and a status with duration on the right. A non-null time-off request id puts the row in time-off
 * mode. In that mode the row is disabled, has no overline, and shows the time-off label and type
 * in place of shift time and position. Tapping a regular row goes through the shared
 * NavControllerDelegate to the time entry detail screen.
 */
package com.zoho.shifts.screen.myTimesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.SegmentedListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.TimeEntryDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * index and count are used only by customSegmentedShape, which picks this row's shape from its
 * place among count rows; callers must pass the row's real position for the group to look right.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun MyTimesheetRowItem(item: MyTimesheet, index: Int, count: Int) {
    // This flag decides what goes in the overline, content and supporting slots and whether the
    // row is enabled, so a row is always laid out either as a shift or as time off.
    val isTimeoff = item.timeoff_request_id != null
    // onClick passes item.id with false to TimeEntryDetailRoute; if the delegate's navController
    // is null, the safe call skips navigation and the tap does nothing. IntrinsicSize.Max gives
    // the row a bounded height, which the trailing column's fillMaxHeight needs.
    SegmentedListItem(
        onClick = {
            NavControllerDelegate.navController?.navigate(TimeEntryDetailRoute(item.id, false))
        },
        shapes = customSegmentedShape(index, count),
        modifier = Modifier
            .height(IntrinsicSize.Max),
        // Time-off entries cannot be opened
        enabled = !isTimeoff,
        overlineContent = if (!isTimeoff) {
            { Text(
                text = item.job_site ?: item.schedule ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            ) }
        } else null,
        leadingContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,) {
                // The fixed 40dp width keeps the divider and text aligned across rows even when
                // days have one or two digits.
                Column(
                    modifier = Modifier
                        .width(40.dp)
                        .padding(end = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // With no start_time, nothing is drawn here, but the column still takes its
                    // 40dp, so the row keeps its layout.
                    item.start_time?.let {
                        Text(
                            text = it.dayOfMonth.toString(),
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                        Text(
                            text = DateTimeUtil.formatDayOfWeekShort(it),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
                // The divider has no height of its own and fills the height the Row gets inside
                // the leading slot.
                VerticalDivider(
                    color = MaterialTheme.colorScheme.surfaceVariant
                )
            }
        },
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
        ),
        content = {
            if (!isTimeoff) {
                // end_time is passed even when null, so formatShiftTime must handle an open shift
                // that has no end yet.
                Text(
                    text = DateTimeUtil.formatShiftTime(
                        item.start_time,
                        item.end_time
                    ),
                    modifier = Modifier.padding(bottom = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium.emphasized()
                )
            } else {
                // Time-off rows show only the localized label here, with no times.
                Text(
                    text = stringResource(R.string.timeoff),
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        trailingContent = {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.End
            ) {
                // SpaceBetween pins the status to the top and the duration text to the bottom of
                // the row's full height.
                Status(item.status)
                // A null end_time is read as a shift still in progress, so no duration is shown.
                // This check does not look at isTimeoff, so a time-off entry with no end_time also
                // shows the in-progress text.
                if (item.end_time == null) {
                    Text(
                        text = stringResource(R.string.in_progress),
                        modifier = Modifier.padding(top = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                } else {
                    // The duration is printed as it is, followed by a space and the localized
                    // short unit for hours; no rounding or formatting is done here.
                    Text(
                        text = "${item.duration} ${stringResource(R.string.hours_short)}",
                        modifier = Modifier.padding(top = 4.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        supportingContent = {
            if (!isTimeoff) {
                // A missing position gives an empty line rather than removing the slot, so row
                // heights stay the same.
                Text(
                    text = item.position?:"",
                    modifier = Modifier.padding(bottom = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            } else {
                // Time-off rows show their type in the supporting slot, or an empty string when no
                // type is set.
                Text(
                    text = item.timeoff_type ?: "",
                    modifier = Modifier.padding(bottom = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        },
        contentPadding = segmentedListPaddingValue
    )
}
