/*
 * Renders one offer request as a tappable row in a segmented list. The row shows the employee
 * photo on the left, the employee name above, and the shift date and time as the main line.
 * Position, schedule and job site appear below that, and the offer status sits on the right.
 * Tapping the row navigates, through the controller held by NavControllerDelegate, to the detail
 * route for that offer's id.
 */
package com.zoho.shifts.screen.offerRequest

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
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
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.model.OfferRequestDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * index and shapeSize go to customSegmentedShape as index and count, so the row's shape depends on
 * where it sits among that many rows; callers pass the row's position and the group's total.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun OfferRequestRowItem(item: OfferModel, index: Int, shapeSize: Int) {
    // The safe call on navController makes a tap do nothing while the delegate holds no
    // controller. The headline joins formatDate(start_time), a comma and
    // formatShiftTime(start_time, end_time). Like the name, it is kept to one unwrapped line and
    // ends in an ellipsis when too long.
    SegmentedListItem(onClick = {
        NavControllerDelegate.navController?.navigate(OfferRequestDetailRoute(item.id))
    }, shapes = customSegmentedShape(index = index, count = shapeSize), trailingContent = {
        Status(item.status)
    },
        colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
        contentPadding = segmentedListPaddingValue,
        leadingContent = {
            ProfileImage(photoUrl = item.employee_photo_url, name = item.employee, size = 32)
        }, supportingContent = {
            PositionWithScheduleUsingDot(
                position = item.position,
                schedule = item.schedule,
                jobsite = item.job_site
            )
        }, overlineContent = {
            Text(
                text = item.employee,
                modifier = Modifier.padding(bottom = 2.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }, content = {
            Text(
                text = DateTimeUtil.formatDate(item.start_time) + ", " + DateTimeUtil.formatShiftTime(
                    startTime = item.start_time, endTime = item.end_time
                ),
                modifier = Modifier.padding(bottom = 2.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.emphasized()
            )
        })

}
