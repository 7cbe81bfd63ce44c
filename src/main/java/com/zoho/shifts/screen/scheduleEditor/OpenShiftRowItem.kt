/*
 * Renders one open shift as a tappable segmented list row whose tap opens that shift's detail
 * screen through the shared navigation controller. The row shows a coloured stripe for the shift,
 * the formatted time range as the title, the position, schedule and job site underneath, and a
 * count badge on the right. Shifts flagged as unpublished also get a status label and a faint
 * image laid over the whole row.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.Badge
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.Status
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.colorForShift
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The opt-in is needed because SegmentedListItem belongs to the experimental expressive Material 3
 * API; index and count are used only to pick the row's segmented shape.
 */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun OpenShiftRowItem(
    item: Shift,
    index: Int,
    count: Int,
) {
    // The shape depends on where the row sits among count rows, so callers must pass the row's
    // position within the same list.
    val shape = customSegmentedShape(index, count)

    // The bottom padding of SegmentedGap leaves the gap between stacked segmented rows.
    var modifier = Modifier
        .fillMaxSize()
        .padding(bottom = ListItemDefaults.SegmentedGap)

    // A maximum intrinsic height lets the stripe's fillMaxHeight and the overlay's fillMaxSize
    // take the list item's height instead of growing without bound.
    Box(
        modifier  = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        contentAlignment = Alignment.TopStart
    ) {
        // A missing id is sent as an empty string, and nothing happens on tap while navController
        // is null.
        SegmentedListItem(
            onClick = {
                NavControllerDelegate.navController?.navigate(ScheduleEditorShiftDetailRoute(item.id ?: ""))
            },
            shapes = shape,
            modifier = modifier,
            leadingContent = {
                VerticalDivider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp)),
                    thickness = 4.dp,
                    color = colorForShift(item.color)
                )
            },
            trailingContent = {
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = if (item.is_published == true)
                        Arrangement.Bottom else Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.End
                ) {
                    // The flag is compared with false explicitly, so a null flag shows no status
                    // label; SpaceBetween then places the label at the top and the badge at the
                    // bottom.
                    if (item.is_published == false) {
                        Status("unpublished")
                    }
                    // For published shifts the column's Bottom arrangement leaves the badge on its
                    // own at the bottom.
                    Badge(
                        text = item.count.toString()
                    )
                }
            },
            overlineContent = { Text("") },
            supportingContent = {
                PositionWithScheduleUsingDot(item.position ?: "", item.schedule, item.job_site)
            },
            colors = ListItemDefaults.segmentedColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            ),
            contentPadding = segmentedListPaddingValue,
            content = {
                Text(
                    text = DateTimeUtil.formatShiftTime(item.start_time, item.end_time, item.hide_end_time) ?: "",
                    style = MaterialTheme.typography.titleMedium.emphasized(),
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(bottom = 2.dp),
                    overflow = TextOverflow.Ellipsis
                )
            },
        )
        // As with the status label, only an explicit false adds the overlay, so null or true rows
        // stay plain.
        if (item.is_published == false) {
            // Declared after the list item inside the Box, so it is drawn on top of it at 26%
            // opacity and cropped to the row's bounds.
            Image(
                painter = painterResource(R.drawable.unpublished),
                contentDescription = null, // decorative image
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.26f)
                    .height(88.dp),
                contentScale = ContentScale.Crop
            )
        }
    }

}
