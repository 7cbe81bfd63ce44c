/*
 * Shows the offer's approver name in emphasized body-medium text, using the theme's on-surface
 * color.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.ui.theme.emphasized

internal class OfferApproverText(private val offer: OfferModel) {
    @Composable
    operator fun invoke() {
        Text(
            text = offer.approver.orEmpty(),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium.emphasized(),
        )
    }
}
