/*
 * Shows the employee's city in an editable form field and hands each edit to the caller as a new
 * employee.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

class CityField(
    private val employee: EmployeeModel,
    private val updateEmployee: (EmployeeModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        FormTextField(
            label = stringResource(R.string.city),
            value = employee.city ?: "",
            onValueChange = { updateEmployee(employee.copy(city = it)) }
        )
    }
}
