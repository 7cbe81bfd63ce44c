/*
 * Draws the approver's profile image from the offer's photo URL and approver name. The approver
 * segment uses it as its trailing content.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.model.OfferModel

internal class OfferApproverPhoto(private val offer: OfferModel) {
    @Composable
    operator fun invoke() {
        ProfileImage(
            offer.approver_photo_url,
            offer.approver,
            40
        )
    }
}
