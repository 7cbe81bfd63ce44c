/*
 * A full-width button labelled with the model's status text for this invite. Clicking it calls
 * saveInvite, which takes no arguments and so does not receive the detail held here.
 */
package com.zoho.shifts.screen.invite

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.EmployeeModel

internal class InviteScreenSaveButton(
    private val inviteViewModel: InviteViewModel,
    private val employeeDetail: EmployeeModel
) {
    @Composable
    operator fun invoke() {
        val statusText = inviteViewModel.getStatusValue(employeeDetail.invite_status)
        WfmButton(
            modifier = Modifier.fillMaxWidth(),
            value = statusText,
            onClick = { inviteViewModel.saveInvite() })
    }
}
