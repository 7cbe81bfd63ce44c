/*
 * Renders the detail screen for one open shift request, choosing between an error view and the
 * request's content based on the view model's error message. The content is a scrollable stack of
 * sections: shift info, optional notes, and, for users with approval permission, one review row
 * per bid. Users without that permission instead get action buttons pinned below the scrolling
 * area. The class implements a composable function type, so an instance can be passed wherever
 * composable content is expected.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Bid
import com.zoho.shifts.model.OpenShiftRequestModel
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.RequestsUtil

/**
 * The request model is nullable; when it is null and there is no error message, nothing is drawn
 * at all.
 */
class OpenShiftRequestDetailContent(
    private val openShiftRequestDetailViewModel: OpenShiftRequestDetailViewModel,
    private val openShift: OpenShiftRequestModel?
    ): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // A non-null error message switches to ErrorScreen, whose retry callback calls
        // fetchOpenShift on the view model.
        if (openShiftRequestDetailViewModel.errorMessage.value == null) {
            openShift?.let { nonNullOpenShift ->
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    // weight(1f) makes this scrolling column take only the height left over, which
                    // keeps the bottom buttons visible instead of scrolling them away.
                    Column (
                        Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(1f),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        SectionWithDividers {
                            Item(OpenShiftInfoItem(nonNullOpenShift, openShiftRequestDetailViewModel))
                        }

                        // The notes section, including its header, is omitted entirely when
                        // shift_notes is null.
                        if (nonNullOpenShift.shift_notes != null) {
                            SectionWithDividers(stringResource(R.string.shift_notes)) {
                                Item(ShiftNotesItem(nonNullOpenShift, openShiftRequestDetailViewModel))
                                // The view-more row appears only while the view model's
                                // showViewMore state is true.
                                if (openShiftRequestDetailViewModel.showViewMore.value)
                                    Item(ViewMoreItem(openShiftRequestDetailViewModel))
                            }
                        }
                        if (PermissionUtil.approveSwapOffer()) {
                            SectionWithDividers(stringResource(R.string.requested_by)) {
                                // If bids is null, the "requested by" header still shows but with
                                // no rows; each bid's row gets a warning built from its conflict
                                // flags.
                                nonNullOpenShift.bids?.forEach { bid: Bid ->
                                    Item { ReviewContent(RequestsUtil.getWarningMessage(bid.has_conflict, bid.conflicts), bid, openShiftRequestDetailViewModel) }
                                }
                            }
                        }

                    }
                    // Action buttons are only shown to users who cannot approve requests
                    if (!PermissionUtil.approveSwapOffer() && openShiftRequestDetailViewModel.canShowAnyButton()) {
                        BottomButtonWrapper { OpenShiftActions(openShiftRequestDetailViewModel, nonNullOpenShift) }
                    }
                }
            }
        } else
            ErrorScreen(openShiftRequestDetailViewModel.errorMessage.value ?: ""){openShiftRequestDetailViewModel.fetchOpenShift()}
    }
}
