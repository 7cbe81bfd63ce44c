/*
 * Draws the action area of the drop request detail screen: an optional error message above one row
 * of buttons. Which buttons appear is decided by the view model's canShowCancelRequest and
 * canShowApproveDenyRequest checks. Each button's click goes to the matching view model handler:
 * handleCancel, handleDeny or handleApprove.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton

class ActionBarContent(private val viewModel: DropRequestDetailViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The value is read twice, so it cannot be smart cast; the elvis fallback only satisfies
        // the non-null parameter type.
        if (viewModel.actionErrorMessage.value != null) {
            ActionErrorMessage(message = viewModel.actionErrorMessage.value ?: "")
        }
        // The row's IntrinsicSize.Max height, together with fillMaxHeight on each button, makes
        // every button as tall as the tallest one. Weight 1f splits the width evenly after the
        // 12dp gaps, so two buttons each get half of the remaining width.
        Row(modifier = Modifier.height(IntrinsicSize.Max),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (viewModel.canShowCancelRequest()) {
                WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(),
                    value = stringResource(R.string.cancel_request),
                    onClick = { viewModel.handleCancel() },
                    type = ButtonType.Outlined)
            }

            // Deny and Approve use the same check, so they always appear together, with Deny first
            // in the row.
            if (viewModel.canShowApproveDenyRequest()) {
                WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(),
                    value = stringResource(R.string.deny),
                    onClick = { viewModel.handleDeny() },
                    contentColor = MaterialTheme.colorScheme.error,
                    type = ButtonType.Outlined)
            }

            if (viewModel.canShowApproveDenyRequest()) {
                WfmButton(modifier = Modifier.weight(1f).fillMaxHeight(),
                    value = stringResource(R.string.approve),
                    onClick = { viewModel.handleApprove() })
            }
        }
    }
}
