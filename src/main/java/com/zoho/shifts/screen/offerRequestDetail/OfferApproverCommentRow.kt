/*
 * Shows the approver's comment from the offer in a row under the shared comments label.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.OfferModel

internal class OfferApproverCommentRow(private val offer: OfferModel) {
    @Composable
    operator fun invoke() {
        // The approver comment is passed through as it is, with no empty-string fallback.
        DetailRowItem(
            label = stringResource(R.string.comments),
            value = offer.approver_comment,
        )
    }
}
