/*
 * Shows an offer's reason as a labelled detail row, taking the label from the localized reason
 * string resource.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.model.OfferModel

@Composable
fun ReasonDetailRow(offer: OfferModel) {
    DetailRowItem(
        label = stringResource(R.string.reason),
        value = offer.reason
    )
}
