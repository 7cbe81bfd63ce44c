/*
 * Builds one bid row as a segmented list item, with the bid's headline and supporting details.
 * BidStatusContent supplies the trailing status label or approve/deny controls.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.Column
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
    // A null warningMessage leaves the warning line out instead of drawing it empty.
    SegmentedListItem(
        headlineContent = {
            BidHeadlineContent(bid)
        },
        supportingContent = {
            Column {
                warningMessage?.let {
                    WarningMessageText(
                        warningMessage = it
                    )
                }
                // The bid's supporting details are drawn whether or not a warning precedes them.
                BidSupportingContent(bid)
            }
        },
        trailingContent = {
            BidStatusContent(bid, viewModel)
        }
    )
}
