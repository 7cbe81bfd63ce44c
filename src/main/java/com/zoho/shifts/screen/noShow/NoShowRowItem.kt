/*
 * Renders one no-show record as a segmented list row: the profile image leads, the employee name
 * is the headline, the formatted shift start and end time sits above it, and the position,
 * schedule and job site form the supporting line. The caller passes the record along with the
 * row's place in the list, and those two numbers decide the row's segment shape.
 */
package com.zoho.shifts.screen.noShow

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
import com.zoho.shifts.model.NoShowModel
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The index and size parameters are used only by customSegmentedShape, so they should give this
 * row's position and the list's total count.
 */
@Composable
fun NoShowItem(
    item: NoShowModel,
    index: Int,
    size: Int
) {


    // The empty first lambda gives the row no tap action. Each text slot keeps to one line and
    // ends in an ellipsis, so a long name or time range cannot change the row's height.
    SegmentedListItem(
        {},
        shapes = customSegmentedShape(index, size),

        colors = ListItemDefaults.segmentedColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
        ),
        modifier = Modifier
            .padding(bottom = 2.dp),
        contentPadding = segmentedListPaddingValue,
        leadingContent = {
            ProfileImage(item.photo_url, item.employee, 32)
        },
        content = {
            Text(
                modifier = Modifier.padding(bottom = 2.dp),
                text = item.employee,
                style = MaterialTheme.typography.bodyLarge.emphasized(),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        },

        supportingContent = {

            PositionWithScheduleUsingDot(item.position, item.schedule, item.job_site)
        },


        overlineContent = {

            Text(
                DateTimeUtil.formatShiftTime(item.start_time, item.end_time),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 2.dp),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )

        })
}
