/*
 * Renders the work-phone extension as a text field with a numeric keyboard. Each edit sends the
 * callback a copy of the employee with work_ext replaced and every other field kept as given.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

class WorkExtFieldContent(
    private val employee: EmployeeModel,
    private val updateEmployee:(EmployeeModel) -> Unit
) {
    @Composable
    operator fun invoke() = FormTextField(
        label = stringResource(R.string.phone_number_extension_short),
        value = employee.work_ext ?: "",
        onValueChange = { updateEmployee(employee.copy(work_ext = it)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
}
