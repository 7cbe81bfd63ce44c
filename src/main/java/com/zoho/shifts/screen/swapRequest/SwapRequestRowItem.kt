/*
 * Renders one swap request as a tappable row in a segmented list, showing the employee's photo and
 * name, the shift date and time, the position, schedule and job site, and a status badge. Tapping
 * the row navigates to the request's detail screen, keyed by its id, through the shared
 * navController. If that controller is null, the tap does nothing.
 */
package com.zoho.shifts.screen.swapRequest

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.SwapModel
import com.zoho.shifts.model.SwapRequestDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The index and count parameters are used only to choose the row's shape through
 * customSegmentedShape.
 */
@Composable
fun SwapRequestRowItem(item:SwapModel,index:Int,count:Int) {
    // The headline joins the date formatted from start_time with the shift range from start_time
    // and end_time, separated by a comma. The date therefore comes from start_time only. The name
    // and the headline are each kept to one line, with an ellipsis.
    SegmentedListItem(
        onClick = { NavControllerDelegate.navController?.navigate(SwapRequestDetailRoute(item.id)) },
        shapes = customSegmentedShape(index, count),
        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        contentPadding = segmentedListPaddingValue,
        leadingContent = { ProfileImage(item.employee_photo_url,item.employee,32) },
        overlineContent = {
            Text(
                item.employee,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(bottom = 2.dp)
            )
        },
        supportingContent = { PositionWithScheduleUsingDot(item.position,item.schedule, item.job_site) },
        trailingContent = { Status(item.status) },
        content = {
            Text(
                DateTimeUtil.formatDate(item.start_time) + ", " + DateTimeUtil.formatShiftTime(item.start_time,item.end_time),
                style = MaterialTheme.typography.titleMedium.emphasized(),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(bottom = 2.dp)
            )
        }
    )
}
