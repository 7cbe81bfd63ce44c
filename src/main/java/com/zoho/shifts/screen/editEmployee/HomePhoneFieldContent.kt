/*
 * Renders an editable home-phone text field with a numeric keyboard. Each change goes to the
 * callback as a copy of the employee with only home_phone replaced.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

class HomePhoneFieldContent(
    private val employee: EmployeeModel,
    private val updateEmployee:(EmployeeModel) -> Unit
) {
    @Composable
    operator fun invoke() = FormTextField(
        label = stringResource(R.string.home),
        value = employee.home_phone ?: "",
        onValueChange = { updateEmployee(employee.copy(home_phone = it)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
}
