/*
 * Shows the employee's state in an editable form field and passes each edit to the caller as a
 * copy of the employee with only state changed.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

class StateField(
    private val employee: EmployeeModel,
    private val updateEmployee: (EmployeeModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        FormTextField(
            label = stringResource(R.string.state),
            value = employee.state ?: "",
            onValueChange = { updateEmployee(employee.copy(state = it)) }
        )
    }
}
