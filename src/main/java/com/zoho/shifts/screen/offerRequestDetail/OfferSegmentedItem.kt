/*
 * Lays out one offer as a segmented list row, with the offer's employee text as the headline and
 * the shift's date and time range as supporting text. The position, schedule and job site go in
 * the leading slot, and the employee photo sits above the offer status in the trailing slot. Every
 * value is read straight from the OfferModel, so the row keeps no state of its own.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

@Composable
fun OfferSegmentedItem(offer: OfferModel) {
    // Headline and supporting text both stop at two lines and end in an ellipsis. The supporting
    // line joins the formatted date and the start-to-end shift time with a comma, and the date
    // comes only from start_time.
    SegmentedListItem(
        values = segmentedListPaddingValue,
        headlineContent = {
            Text(
                text = offer.employee,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.padding(bottom = 2.dp)
            )
        },
        supportingContent = {
            Text(
                text = DateTimeUtil.formatDate(offer.start_time) + ", " + DateTimeUtil.formatShiftTime(offer.start_time, offer.end_time),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.padding(bottom = 2.dp)
            )
        },
        leadingContent = {
            PositionWithScheduleUsingAt(position = offer.position, schedule = offer.schedule, jobsite = offer.job_site)
        },
        // The list item has one trailing slot, so the photo and the status stack in it.
        trailingContent = {
            Column(horizontalAlignment = Alignment.End) {
                // The photo is first in the Column, so it sits above the status, and both align to
                // the end edge.
                ProfileImage(offer.employee_photo_url, offer.employee, 40)
                Status(offer.status)
            }
        },
    )
}
