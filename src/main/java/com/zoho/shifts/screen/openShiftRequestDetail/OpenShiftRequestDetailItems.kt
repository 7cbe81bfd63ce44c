/*
 * Supplies the pieces of the open-shift request detail list. The Item functions return composable
 * lambdas built from their arguments, so the caller has to invoke them. The notes and "more" rows
 * work together through the view model. ShiftNotesItem sets showViewMore when the notes overflow
 * three lines. ViewMoreItem sets showFullNotes and clears showViewMore, so it hides itself and the
 * notes render without a line limit. The bid functions draw a bid's headline, its status text, its
 * menu icon and the approve and deny menu labels.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.component.textForStatus
import com.zoho.shifts.model.Bid
import com.zoho.shifts.model.OpenShiftRequestModel
import com.zoho.shifts.util.DateTimeUtil

/**
 * The open shift: its date and times, position, schedule and job site, and the request's status.
 */
internal fun OpenShiftInfoItem(openShift: OpenShiftRequestModel, viewModel: OpenShiftRequestDetailViewModel): @Composable () -> Unit = {
    SegmentedListItem(
        headlineContent = {
            Text(
                DateTimeUtil.formatDate(openShift.start_time) + ", " + DateTimeUtil.formatShiftTime(openShift.start_time, openShift.end_time),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )
        },
        supportingContent = { PositionWithScheduleUsingAt(openShift.position, openShift.schedule, openShift.job_site) },
        trailingContent = { Status(status = viewModel.getStatus()) }
    )
}

/**
 * The shift's notes, three lines until the user asks for all of them; notes longer than that
 * offer "more".
 */
internal fun ShiftNotesItem(openShift: OpenShiftRequestModel, viewModel: OpenShiftRequestDetailViewModel): @Composable () -> Unit = {
    SegmentedListItem(
        headlineContent = {
            Text(
                openShift.shift_notes.orEmpty(),
                maxLines = if (viewModel.showFullNotes.value) Int.MAX_VALUE else 3,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { if (it.hasVisualOverflow) viewModel.showViewMore.value = true },
                color = MaterialTheme.colorScheme.onSurface
            )
        }
    )
}

/**
 * Shows the notes in full.
 */
internal fun ViewMoreItem(viewModel: OpenShiftRequestDetailViewModel): @Composable () -> Unit = {
    SegmentedListItem(
        onClick = {
            viewModel.showFullNotes.value = true
            viewModel.showViewMore.value = false
        },
        headlineContent = { Text(stringResource(R.string.more), color = MaterialTheme.colorScheme.primary) }
    )
}

/**
 * The bidding employee's photo and name.
 */
@Composable
internal fun BidHeadlineContent(bid: Bid) {
    // The photo and the name are centred vertically, 8dp apart.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Draws the bid's employee photo from its URL at 32, with the employee name also passed
        // in.
        ProfileImage(bid.employee_photo_url, bid.employee, 32)
        Text(bid.employee, style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
    }
}

/**
 * The bid's status in words.
 */
@Composable
internal fun BidSupportingContent(bid: Bid) {
    // Shows the status as plain text through textForStatus, not with the Status chip used for the
    // request.
    Text(textForStatus(bid.bid_status), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * The icon of the button that opens a bid's approve/deny menu.
 */
@Composable
internal fun BidMoreIcon() {
    // The content description is null, so the icon is announced through its button rather than on
    // its own.
    Icon(painterResource(R.drawable.ic_more_vertical_24), contentDescription = null)
}

/**
 * Label of the approve entry in a bid's menu.
 */
@Composable
internal fun ApproveMenuItemText() {
    Text(stringResource(R.string.approve))
}

/**
 * Label of the deny entry in a bid's menu.
 */
@Composable
internal fun DenyMenuItemText() {
    Text(stringResource(R.string.deny))
}
