/*
 * Draws one open-shift request as a tappable segmented list row. Tapping the row opens that
 * request's detail screen through the shared NavControllerDelegate.navController; the safe call
 * means a tap does nothing while that controller is null. The row shows a date block and a colored
 * bar on the left, the shift time and position in the middle, and a status chip on the right.
 * Users for whom PermissionUtil.approveSwapOffer() is true see the request's status, and all other
 * users see their bid_status.
 */
package com.zoho.shifts.screen.openShiftRequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.OpenShiftRequestDetailRoute
import com.zoho.shifts.model.OpenShiftRequestModel
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.PermissionUtil

/**
 * Renders a single request; index and count are used only by customSegmentedShape, so the row's
 * shape depends on its place among count rows.
 */
@Composable
fun OpenShiftRequestRowItem(
    item: OpenShiftRequestModel,
    index: Int,
    count: Int
) {
    // The IntrinsicSize.Max height bounds the row to its tallest child, so the fillMaxHeight
    // dividers in the leading content stretch to the row's height. The bottom SegmentedGap padding
    // spaces consecutive rows apart.
    SegmentedListItem(
        onClick = {
            NavControllerDelegate.navController?.navigate(
                route = OpenShiftRequestDetailRoute(id = item.id)
            )
        },
        shapes = customSegmentedShape(index = index, count = count),
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .padding(bottom = ListItemDefaults.SegmentedGap),
        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        leadingContent = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 4dp bar with rounded corners that spans the full row height, colored from the
                // request's position_color through colorForShift.
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp)),
                    thickness = 4.dp,
                    color = colorForShift(item.position_color),
                )
                // The fixed 60dp width keeps the date blocks of all rows the same width, so the
                // dividers and content line up from row to row whatever the month and weekday
                // texts measure.
                Column(
                    modifier = Modifier.width(60.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The short month name of the shift's start, drawn above the day number.
                    Text(
                        text = DateTimeUtil.formatMonthShort(item.start_time),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The unpadded day of the month, so a shift starting on the 7th shows "7".
                    Text(
                        text = item.start_time.dayOfMonth.toString(),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleSmall.emphasized()
                    )
                    // The short weekday name of the start date, drawn under the day number.
                    Text(
                        text = DateTimeUtil.formatDayOfWeekShort(item.start_time),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // A divider in the default thickness that separates the date block from the row's
                // text content.
                VerticalDivider(color = MaterialTheme.colorScheme.surfaceVariant)
            }
        },
        trailingContent = {
            Status(status = (if(PermissionUtil.approveSwapOffer()) item.status else item.bid_status))
        },
        content = {
            Text(
                text = DateTimeUtil.formatShiftTime(item.start_time, item.end_time),
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.emphasized(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        supportingContent = {
            val schedule = when {
                // The job site takes precedence whenever job_site_id is set, even if a schedule is
                // also present. For example, job_site_id = 5 shows job_site, and a null
                // job_site_id falls back to schedule.
                item.job_site_id != null -> item.job_site
                else -> item.schedule
            }
            Text(
                text = schedule!!,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1
            )
        },
        contentPadding = segmentedListPaddingValue,
        overlineContent = {
            Text(
                text = item.position,
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        },
    )
}
