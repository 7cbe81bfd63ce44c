/*
 * Renders one drop request as a tappable row in a segmented list. The headline shows the shift
 * date and time, with the employee name above it and position, schedule and job site below. A
 * profile image sits on the left and the status on the right. The caller passes the row's index
 * and the list size so the row's shape can depend on its position. A tap navigates to the detail
 * route for the item's id through the shared NavControllerDelegate.
 */
package com.zoho.shifts.screen.dropRequest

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
import com.zoho.shifts.model.DropModel
import com.zoho.shifts.model.DropRequestDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * Both text lines are held to one line with softWrap off, so long names or times end in an
 * ellipsis and never make the row taller.
 */
@Composable
fun DropRequestRowItem(item: DropModel, index: Int, size: Int) {

    // The local copy takes the same name as the theme value and shadows it inside this function.
    val segmentedListPaddingValue = segmentedListPaddingValue
    // The shape depends only on where index falls within size, so callers must pass the item's
    // position in the list they render.
    val shapes = customSegmentedShape(index, size)

    // Only the container colour is overridden. The other segmented colours keep their defaults.
    val containerColor = ListItemDefaults.segmentedColors(
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    )

    // The navigation uses a safe call, so a tap does nothing while
    // NavControllerDelegate.navController is null.
    SegmentedListItem(
        colors = containerColor,
        onClick = {
            NavControllerDelegate.navController?.navigate(
                DropRequestDetailRoute(item.id)
            )
        },
        shapes = shapes,
        contentPadding = segmentedListPaddingValue,
        content = {
            Text(
                text = DateTimeUtil.formatDate(item.start_time) +
                        ", " +
                        DateTimeUtil.formatShiftTime(item.start_time, item.end_time),
                modifier = Modifier.padding(bottom = 2.dp),
                style = MaterialTheme.typography.bodyLarge.emphasized(),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
            )
        },
        supportingContent = {
            PositionWithScheduleUsingDot(
                item.position,
                item.schedule,
                item.job_site
            )
        },
        leadingContent = {
            ProfileImage(item.employee_photo_url, item.employee, 32)
        },
        overlineContent = {
            Text(
                text = item.employee,
                modifier = Modifier.padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                softWrap = false,
            )
        },

        trailingContent = {
            Status(item.status)
        }
    )

}
