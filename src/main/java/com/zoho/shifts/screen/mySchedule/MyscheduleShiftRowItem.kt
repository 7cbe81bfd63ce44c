/*
 * Renders one shift as a tappable row in a segmented list, with a colored strip, the start–end
 * time and position, schedule and job site details. Tapping it opens that shift's detail screen. A
 * confirmation badge is overlaid on the row's top-right corner when the shift still awaits
 * confirmation.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.SegmentedListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.component.ConfirmIndicator
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * Draws one shift row; index and count go to customSegmentedShape so the row's shape can depend on
 * where it sits among count rows. A null position is shown as an empty string.
 */
@Composable
fun MyScheduleShiftRowItem(index: Int, count: Int, shift: Shift) {
    // The Box adds the segmented gap below each row, and its TopEnd alignment places the overlaid
    // confirm badge at the top-right corner.
    Box(
        modifier = Modifier.padding(
            bottom = ListItemDefaults.SegmentedGap
        ),
        contentAlignment = Alignment.TopEnd
    ) {
        // IntrinsicSize.Max gives the row a fixed height, so the divider's fillMaxHeight matches
        // the tallest content. The onClick does nothing while NavControllerDelegate.navController
        // is null.
        SegmentedListItem(
            onClick = {
                NavControllerDelegate.navController?.navigate(ShiftDetailRoute(shift.id))
            },
            shapes = customSegmentedShape(index, count),
            modifier = Modifier.height(IntrinsicSize.Max),
            colors = ListItemDefaults.segmentedColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            contentPadding = segmentedListPaddingValue,

            leadingContent = {
                // Left accent strip in the shift's color
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp)),
                    thickness = 4.dp,
                    color = colorForShift(shift = shift.color)
                )
            },
            supportingContent = {
                PositionWithScheduleUsingDot(
                    position = shift.position ?: "",
                    schedule = shift.schedule,
                    jobsite = shift.job_site
                )
            },
            content = {
                // Show shift start–end time
                Text(
                    text = DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time),
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(bottom = 2.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        )
        // The && chain stops at the first false test, so userData is read only when shift
        // confirmation is supported; after that it must be non-null, or the !! throws. The badge
        // shows only when is_confirmed equals false.
        if (SupportedFeaturesUtil.supportsShiftConfirm() && (AppDataManager.userData!!.currentOrg.schedule_settings.shift_confirmation) && shift.is_confirmed == false) {
            // This is drawn after the list item in the same Box, so it sits on top of the row.
            ConfirmIndicator()
        }
    }
}
