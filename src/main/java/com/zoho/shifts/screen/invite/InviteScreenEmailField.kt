/*
 * An email field that shows work_email, or an empty string when it is null. Every edit copies the
 * employee with the new text and passes it to updateEmpoyee. The displayed value changes only once
 * the screen recomposes with the model's updated detail.
 */
package com.zoho.shifts.screen.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

internal class InviteScreenEmailField(
    private val employeeDetail: EmployeeModel,
    private val inviteViewModel: InviteViewModel,
) {
    @Composable
    operator fun invoke() {

        FormTextField(
            label = stringResource(R.string.notification_email),
            value = employeeDetail.work_email ?: "",
            onValueChange = {
                inviteViewModel.updateEmpoyee(
                    employeeDetail.copy(
                        work_email = it
                    )
                )
            },
        )
    }
}
