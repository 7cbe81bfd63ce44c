/*
 * A picker for the employee's access level. It shows the current name and id, with null turned
 * into an empty string. Choosing an option copies the employee with the new id and name and hands
 * the copy to the model's updateEmpoyee. Opening the picker sets the model's showAccessLevelPicker
 * flag.
 */
package com.zoho.shifts.screen.invite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.AccessLevel
import com.zoho.shifts.model.EmployeeModel

internal class InviteScreenAccessLevelField(
    private val employeeDetail: EmployeeModel,
    private val inviteViewModel: InviteViewModel,
) {
    @Composable
    operator fun invoke() {

        WfmPicker(
            title = stringResource(R.string.access_level),
            value = employeeDetail.access_level ?: "",
            options = inviteViewModel.accessLevelOptions,
            selectedId = employeeDetail.access_level_id ?: "",
            onSelected = { value: AccessLevel ->
                inviteViewModel.updateEmpoyee(
                    employeeDetail.copy(
                        access_level_id = value.id,
                        access_level = value.name
                    )
                )
            },
            onOpen = {
                inviteViewModel.showAccessLevelPicker.value = true
            }
        )
    }
}
