/*
 * Binds a form text field to the employee's first name, showing an empty string when it is null
 * and passing each edit to updateEmployee as a copy with only first_name replaced.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

@Composable
fun FirstNameField(
    employee: EmployeeModel,
    model: AddEmployeeViewModel
) {
    FormTextField(
        label = stringResource(R.string.first_name),
        value = employee.first_name ?: "",
        onValueChange = { newFirstName ->
            model.updateEmployee(employee.copy(first_name = newFirstName))
        }
    )
}
