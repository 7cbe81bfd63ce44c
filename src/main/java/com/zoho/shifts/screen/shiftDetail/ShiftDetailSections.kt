package com.zoho.shifts.screen.shiftDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.Shift
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.model.DropRequest as DropRequestModel
import com.zoho.shifts.model.OfferRequest as OfferRequestModel

/** One segment of the shift card: a small label over the value. A null value shows as "-". */
@Composable
private fun ShiftSegment(label: String, value: String?, detail: String? = null) {
    Column {
        Text(
            text = label,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(bottom = 4.dp),
        )
        Text(
            text = if (value.isNullOrEmpty()) "-" else value,
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurface,
        )
        if (!detail.isNullOrEmpty()) {
            Text(
                text = detail,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/** The shift's date. */
@Composable
internal fun DateSegment(shift: Shift) =
    ShiftSegment(stringResource(R.string.date), DateTimeUtil.formatDate(shift.start_time))

/** Its start and end, or the start alone when the shift hides its end time. */
@Composable
internal fun ShiftTimeSegment(shift: Shift) =
    ShiftSegment(stringResource(R.string.shift_time), DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time, shift.hide_end_time))

/** Its position. */
@Composable
internal fun PositionSegment(shift: Shift) =
    ShiftSegment(stringResource(R.string.position), shift.position)

/** Its schedule, with the job site under it when there is one. */
@Composable
internal fun ScheduleSegment(shift: Shift) =
    ShiftSegment(stringResource(R.string.schedule), shift.schedule, shift.job_site)

/**
 * The shift's drop requests, one row each: the reason (or the plain "Drop request" label when
 * none was given), the day it was made and its status. Nothing shows when there are none.
 */
@Composable
internal fun DropRequest(dropRequests: List<DropRequestModel>?) {
    if (dropRequests.isNullOrEmpty()) return
    SectionWithDividers(title = stringResource(R.string.drop_request)) {
        dropRequests.forEach { request ->
            Item {
                SegmentedListItem(
                    values = segmentedListPaddingValue,
                    headlineContent = {
                        if (request.reason.isNullOrEmpty()) ComposableSingletonsShiftDetailScreen.dropRequestText()
                        else Text(text = request.reason, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
                    },
                    supportingContent = {
                        Text(
                            text = DateTimeUtil.formatDate(request.created_at),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    },
                    trailingContent = { Status(request.status) },
                )
            }
        }
    }
}

/**
 * The shift's offer requests, one row each: who it is offered to, the reason when given, and its
 * status. Nothing shows when there are none.
 */
@Composable
internal fun OfferRequest(offerRequests: List<OfferRequestModel>?) {
    if (offerRequests.isNullOrEmpty()) return
    SectionWithDividers(title = stringResource(R.string.offer_request)) {
        offerRequests.forEach { request ->
            Item {
                SegmentedListItem(
                    values = segmentedListPaddingValue,
                    headlineContent = {
                        Text(
                            text = stringResource(R.string.offered_to) + ": " +
                                request.to_employees.orEmpty().joinToString(", ") { it.employee },
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    },
                    supportingContent = if (request.reason.isNullOrEmpty()) null else {
                        {
                            Text(
                                text = request.reason,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                    },
                    trailingContent = { Status(request.status) },
                )
            }
        }
    }
}

/**
 * The shift's swap requests, one row each: a request this shift's employee made reads "sent to"
 * the other employee, one made to them reads "received from"; then the other shift's date and
 * time, and the status. Nothing shows when there are none.
 */
@Composable
internal fun SwapRequest(shift: Shift) {
    val swapRequests = shift.swap_requests
    if (swapRequests.isNullOrEmpty()) return
    SectionWithDividers(title = stringResource(R.string.swap_request)) {
        swapRequests.forEach { request ->
            Item {
                SegmentedListItem(
                    values = segmentedListPaddingValue,
                    headlineContent = { SwapRequestStatusText(isSent = request.employee_id == shift.employee_id, item = request) },
                    supportingContent = { SwapRequestDateText(request) },
                    trailingContent = { Status(request.status) },
                )
            }
        }
    }
}
