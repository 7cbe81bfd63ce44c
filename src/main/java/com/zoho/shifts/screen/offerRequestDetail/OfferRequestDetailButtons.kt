/*
 * Draws the offer request's bottom actions and the accept alert's parts. BottomButtons shows the
 * last action error, then a row in which each button group depends on its own view model check.
 * None, one or several groups can appear together. Every button has weight 1, so the buttons share
 * the width equally, and the row's intrinsic height keeps them the same height.
 */
package com.zoho.shifts.screen.offerRequestDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton

/**
 * The offer's actions that the current user may take, with the last action's error above them.
 */
@Composable
internal fun BottomButtons(viewModel: OfferRequestDetailViewModel) {
    // Drawn above the row and outside it, so an error message does not take a share of the
    // buttons' width.
    viewModel.actionErrorMessage.value?.let { ActionErrorMessage(message = it) }
    // IntrinsicSize.Max with each button's fillMaxHeight makes every button as tall as the tallest
    // one, for example when one label wraps onto two lines.
    Row(
        modifier = Modifier.height(IntrinsicSize.Max),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The three checks are independent: if cancel and approve/deny both pass, three buttons
        // share the row, each a third of its width.
        if (viewModel.canShowCancelRequest()) {
            WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(), value = stringResource(R.string.cancel_request),
                onClick = { viewModel.handleCancel() }, type = ButtonType.Outlined)
        }
        // In both pairs the outlined, error-coloured negative action comes first and the filled
        // positive action second.
        if (viewModel.canShowAcceptDeclineRequest()) {
            WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(), value = stringResource(R.string.decline),
                onClick = { viewModel.handleDecline() }, contentColor = MaterialTheme.colorScheme.error, type = ButtonType.Outlined)
            WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(), value = stringResource(R.string.accept),
                onClick = { viewModel.handleAccept() })
        }
        if (viewModel.canShowApproveDenyRequest()) {
            WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(), value = stringResource(R.string.deny),
                onClick = { viewModel.handleDeny() }, contentColor = MaterialTheme.colorScheme.error, type = ButtonType.Outlined)
            WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(), value = stringResource(R.string.approve),
                onClick = { viewModel.handleApprove() })
        }
    }
}

/**
 * Closes the accept alert; the alert's dismissal clears the comment and reloads the offer.
 */
@Composable
internal fun AcceptAlertConfirmButton(viewModel: OfferRequestDetailViewModel) {
    // Hides the alert first, then clears the comment and fetches the offer again, so the screen
    // reflects the offer's new state.
    TextButton(onClick = {
        viewModel.showAcceptAlert.value = false
        viewModel.comment.value = ""
        viewModel.fetchOffer()
    }) {
        Text(stringResource(R.string.ok))
    }
}

/**
 * Tells the user the offer is accepted and now waits for approval.
 */
@Composable
internal fun AcceptAlertText(viewModel: OfferRequestDetailViewModel) {
    Text(stringResource(R.string.accepted) + " · " + stringResource(R.string.pending_approvals))
}
