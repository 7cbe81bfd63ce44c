/*
 * Renders the footer for the viewer's own open shift request. It shows any action error held by
 * the view model, then a cancel button while the request is pending. It shows a pick-up-again
 * button once the request is cancelled and still tied to a shift. The two status checks exclude
 * each other, so at most one button appears.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.ButtonType
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.OpenShiftRequestModel

@Composable
internal fun OpenShiftActions(
    viewModel: OpenShiftRequestDetailViewModel,
    openShift: OpenShiftRequestModel
) {
    if (viewModel.actionErrorMessage.value != null) {
        // The ?: "" only satisfies the non-null parameter type; the check above has already ruled
        // out null.
        ActionErrorMessage(viewModel.actionErrorMessage.value ?: "")
    }
    if (openShift.bid_status == "pending") {
        WfmButton(
            value = stringResource(R.string.cancel_request),
            onClick = {
                viewModel.handleCancel()
            },
            type = ButtonType.Outlined,
            modifier = Modifier.fillMaxWidth(),
        )
    }
    // A cancelled request whose shift_id is null gets no button.
    if (openShift.shift_id != null && openShift.bid_status == "cancelled") {
        WfmButton(
            value = stringResource(R.string.pick_up_again),
            onClick = {
                viewModel.handlePickupAgain()
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
