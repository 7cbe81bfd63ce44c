/*
 * Builds the header list item for a time-off request using the shared segmented padding. It puts
 * the employee title as the headline, a size-40 profile image from the photo URL and employee name
 * in the leading slot, and the request status in the trailing slot.
 */
package com.zoho.shifts.screen.timeoffRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

@Composable
fun TimeoffSegmentedListItem(timeoff: TimeOffModel) {
    SegmentedListItem(
        values = segmentedListPaddingValue,
        headlineContent = { EmployeeTitle(timeoff)() },
        leadingContent = {
            ProfileImage(
                photoUrl = timeoff.photo_url,
                name = timeoff.employee,
                size = 40
            )
        },
        trailingContent = {
            Status(status = timeoff.status)
        }
    )
}
