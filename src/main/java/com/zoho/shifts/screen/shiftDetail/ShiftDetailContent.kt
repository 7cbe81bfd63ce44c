/*
 * Renders the body of the shift detail screen from a view model and a nullable shift. An error
 * message in the view model comes first: it replaces everything with an error screen whose retry
 * refetches the shift. A null shift with no error draws nothing. Otherwise a scrolling column
 * shows the summary card, breaks, address, notes and the drop, offer and swap request sections
 * above an optional bottom action bar. Each section appears only when its data is non-empty or
 * when the view model's matching check passes.
 */
package com.zoho.shifts.screen.shiftDetail

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.BreakDetailView
import com.zoho.shifts.component.ConfirmIndicator
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.ui.theme.segmentedListPaddingValue

// Body of the shift detail screen: error state, shift details and action buttons
@Composable
internal fun ShiftDetailContent(
    shiftDetailViewModel: ShiftDetailViewModel,
    shift: Shift?,
    context: Context
) {
    // This check runs before the shift check, so a non-null error message replaces the body even
    // when a shift is already present.
    if(shiftDetailViewModel.errorMessage.value !=null){
        ErrorScreen(
            message = shiftDetailViewModel.errorMessage.value ?: "",
            onRetry = {
                shiftDetailViewModel.fetchShift()
            }
        )
        // Returning here means none of the detail content is emitted alongside the error screen.
        return
    }
    // With no error and no shift yet, the composable emits nothing rather than a partial layout.
    shift ?: return
    Column(
        modifier = Modifier
    ) {
        // weight(1f) gives this scrolling column all the height the bottom bar leaves, so the bar
        // stays fixed while the details scroll. The bottom padding keeps the last section from
        // touching the bar.
        Column(modifier = Modifier
            .weight(weight = 1f)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 20.dp)
        ) {
            // ── Shift Detail card ─────────────────────────────────────
            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopEnd) {
                // height(IntrinsicSize.Max) sizes the card to the tallest intrinsic height among
                // its four segments, so the segments line up at one height.
                SegmentedListItem(
                    modifier = Modifier.height(IntrinsicSize.Max),
                    values = segmentedListPaddingValue,
                    firstSegment = { DateSegment(shift) },
                    secondSegment = { ShiftTimeSegment(shift) },
                    thirdSegment = { PositionSegment(shift) },
                    fourthSegment = { ScheduleSegment(shift) },
                )
                // The indicator is drawn after the card inside a Box aligned TopEnd, so it sits
                // over the card's top-right corner.
                if (shiftDetailViewModel.showConfirm())
                    ConfirmIndicator()
            }

            // isNullOrEmpty treats a null list and an empty list alike, so neither draws a breaks
            // section.
            if (!shift.breaks.isNullOrEmpty()) {
                BreakDetailView(shift.breaks)
            }

            // The address section is built only for a non-null, non-empty address. That check is
            // what the !! on the text below relies on.
            if(!shift.job_site_address.isNullOrEmpty()) {
                SectionWithDividers {
                    Item {
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Min)
                        ) {
                            Icon(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .align(Alignment.CenterVertically)
                                    .size(32.dp),
                                painter = painterResource(R.drawable.location),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                                contentDescription = "Location"
                            )
                            // weight(1f) lets this box take the row width left after the 32 dp
                            // location icon plus its padding. The open-link icon is aligned to the
                            // box's center end.
                            Box(modifier = Modifier.weight(1f)) {
                                Text(
                                    modifier = Modifier.padding(16.dp),
                                    text = shift.job_site_address!!,
                                    color = MaterialTheme.colorScheme.primary
                                )
                                Icon(
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .align(Alignment.CenterEnd)
                                        .size(24.dp)
                                        .clickable {
                                            // Opens the job site's address in a maps app.
                                            shiftDetailViewModel.mapIntent()
                                        },
                                    painter = painterResource(R.drawable.ic_open_link),
                                    tint = MaterialTheme.colorScheme.primary,
                                    contentDescription = "Open"
                                )
                            }
                        }
                    }
                }
            }

            // Notes are checked the same way, so orEmpty below is only a fallback and never
            // supplies the text shown.
            if(!shift.notes.isNullOrEmpty()) {
                SectionWithDividers(title = stringResource(R.string.notes)){
                    Item {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = shift.notes.orEmpty(),
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }
            }

            // The drop, offer and swap sections are each gated only by their own view model check,
            // independently of one another. Drop and offer receive just their request lists, while
            // swap receives the whole shift.
            if(shiftDetailViewModel.canApproveDrop()) {
                DropRequest(shift.drop_requests)
            }

            if(shiftDetailViewModel.canOffer()) {
                OfferRequest(shift.offer_requests)
            }

            if(shiftDetailViewModel.canSwap()) {
                SwapRequest(shift)
            }
        }

        // The bar appears only when some action is available; ShiftDetailActionButtons holds the
        // buttons the view model allows for this shift.
        if(shiftDetailViewModel.canShowAnyButton()) {
            BottomButtonWrapper {
                // ShiftDetailActionButtons returns a function value, and the trailing () invokes
                // it at once, so the buttons are emitted inside the wrapper.
                ShiftDetailActionButtons(shiftDetailViewModel, shift)()
            }
        }
    }
}
