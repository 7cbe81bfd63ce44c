/*
 * Makes one segmented list entry for the offer's approver, with the name as headline and the photo
 * trailing.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.OfferModel

internal class OfferApproverSegment(private val offer: OfferModel) {
    @Composable
    operator fun invoke() {
        SegmentedListItem(
            headlineContent = { OfferApproverText(offer)() },
            trailingContent = { OfferApproverPhoto(offer)() },
        )
    }
}
