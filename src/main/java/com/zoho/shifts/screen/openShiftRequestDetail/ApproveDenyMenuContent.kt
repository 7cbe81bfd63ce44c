/*
 * Supplies the approve and deny entries of a bid's dropdown menu. Each entry closes the menu
 * through the shared expanded state, then passes the bid's employee_id to the view model.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zoho.shifts.model.Bid

@Composable
internal fun ColumnScope.ApproveDenyMenuContent(
    isExpanded: MutableState<Boolean>,
    viewModel: OpenShiftRequestDetailViewModel,
    bid: Bid,
) {
    // Collapsing the menu first means it closes whatever the view model call then does.
    DropdownMenuItem(
        text = { ApproveMenuItemText() },
        onClick = {
            isExpanded.value = false
            viewModel.handleApprove(bid.employee_id)
        },
    )

    DropdownMenuItem(
        text = { DenyMenuItemText() },
        onClick = {
            isExpanded.value = false
            viewModel.handleDeny(bid.employee_id)
        },
    )
}
