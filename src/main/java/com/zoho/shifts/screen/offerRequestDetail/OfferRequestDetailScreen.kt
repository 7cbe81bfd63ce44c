/*
 * Shows one offer request in detail. The screen builds its view model from the offer id and starts
 * one fetch when it first enters composition. While the model's loading flag is set, a loading
 * overlay covers the content. Drawing the offer body is handed to OfferRequestDetailContent.
 * EmployeeRow draws one recipient as a list item: name, optional warning, avatar, status badge and
 * comment box.
 */
package com.zoho.shifts.screen.offerRequestDetail

import com.zoho.shifts.component.TopBar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.component.Status
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.OfferModel
import com.zoho.shifts.model.ToEmployee

@Composable
fun OfferRequestDetailScreen(
    offerId: String? = null,
    model: OfferRequestDetailViewModel = viewModel {
        // The factory only runs when no model of this type is stored yet, and a null offerId then
        // throws NullPointerException, so callers must pass an id unless they supply a model.
        OfferRequestDetailViewModel(offerId = offerId!!)
    }
) {
    val offerModel = model.offer.value
    // Keyed on Unit, so fetchOffer runs once when the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        model.fetchOffer()
    }
    Scaffold(
        topBar = {
            TopBar(title = stringResource(R.string.offer_request))
        },
        content = { contentPadding ->

            ViewWithLoadingOverlay(
                modifier = Modifier.padding(contentPadding)
                    .consumeWindowInsets(contentPadding)
                    .imePadding(),
                isLoading = model.isloading.value
            ) {
                OfferRequestDetailScreenContent(
                    model = model,
                    offer = offerModel
                )
            }
        }
    )
}

@Composable
private fun OfferRequestDetailScreenContent(
    model: OfferRequestDetailViewModel,
    offer: OfferModel?
) {
    // The call returns a function that the trailing parentheses invoke at once.
    OfferRequestDetailContent(model, offer)()
}

@Composable
fun EmployeeRow(
    item: ToEmployee?,
    warningMessage: String?
) {
    SegmentedListItem(
        headlineContent = {
            Column {
                // Falls back to an empty string when either the item or its employee name is null.
                Text(
                    text = item?.employee.orEmpty(),
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The warning line and its bottom padding appear only for a non-null message.
                if (warningMessage != null) {
                    Text(
                        text = warningMessage,
                        modifier = Modifier.padding(bottom = 4.dp),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.error
                    )
                }
            }
        },
        leadingContent = {
            ProfileImage(
                photoUrl = item?.photo_url,
                name = item?.employee,
                size = 32
            )
        },
        trailingContent = if (item?.status != "not_responded") {
            {
                // The badge shows for every status except not_responded; a null item or status
                // also shows it, because null differs from "not_responded".
                Status(
                    status = item?.status
                )
            }
        } else {
            // Passing null leaves the trailing slot empty rather than drawing an empty lambda.
            null
        },
        supportingContent = if (item?.comment != null) {
            {
                // The outer check has already ensured that item and its comment are non-null
                // inside this lambda.
                val comment = item.comment
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(color = MaterialTheme.colorScheme.surfaceContainerLow)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = stringResource(R.string.comments),
                        modifier = Modifier.padding(bottom = 2.dp),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = comment,
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        } else {
            // With no comment the supporting slot is omitted, so the row keeps its compact height.
            null
        }
    )
}
