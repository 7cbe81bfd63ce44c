package com.zoho.shifts.screen.openShiftRequestDetail

import com.zoho.shifts.screen.offerRequestDetail.WarningMessageText
import androidx.compose.runtime.Composable

import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.Bid

@Composable
internal fun ReviewContent(
    warningMessage: String?,
    bid: Bid,
    viewModel: OpenShiftRequestDetailViewModel
) {
    // A null warningMessage makes warningContent null, so the warning slot is left out entirely
    // instead of being drawn empty.
    SegmentedListItem(
        headlineContent = {
            BidHeadlineContent(bid)
        },
        warningContent = warningMessage?.let {
            {
                WarningMessageText(
                    warningMessage = it
                )
            }
        },
        supportingContent = {
            BidSupportingContent(bid)
        },
        trailingContent = {
            BidStatusContent(bid, viewModel)
        }
    )
}
