/*
 * Binds a form text field to the employee's last name, showing an empty string when it is null and
 * passing each edit to updateEmployee as a copy with only last_name replaced.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

@Composable
fun LastNameField(
    employee: EmployeeModel,
    model: AddEmployeeViewModel
) {
    FormTextField(
        label = stringResource(R.string.last_name),
        value = employee.last_name ?: "",
        onValueChange = { newLastName ->
            model.updateEmployee(employee.copy(last_name = newLastName))
        }
    )
}
