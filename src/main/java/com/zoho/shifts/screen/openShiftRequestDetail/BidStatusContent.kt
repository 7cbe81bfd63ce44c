/*
 * Chooses what sits at the trailing end of a bid row. A pending bid gets a button that opens an
 * approve/deny menu, and any other status is drawn as a status label. The expanded flag is created
 * here and shared with the menu content, which clears it after an action.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.zoho.shifts.component.Status
import com.zoho.shifts.model.Bid

@Composable
internal fun BidStatusContent(
    bid: Bid,
    viewModel: OpenShiftRequestDetailViewModel
) {
    // Only the exact string "pending" opens the menu path; any other value, including a
    // differently cased one, falls through to the status label.
    if (bid.bid_status == "pending") {
        // The flag is remembered only inside this branch, so it is forgotten once the bid leaves
        // the pending state.
        val isExpanded = remember { mutableStateOf(false) }
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            FilledTonalIconButton(
                onClick = {
                    isExpanded.value = true
                },
                content = {
                    BidMoreIcon()
                }
            )
            DropdownMenu(
                expanded = isExpanded.value,
                onDismissRequest = { isExpanded.value = false },
            ) {
                ApproveDenyMenuContent(
                    isExpanded = isExpanded,
                    viewModel = viewModel,
                    bid = bid,
                )
            }
        }
    } else {
        Status(bid.bid_status)
    }
}
