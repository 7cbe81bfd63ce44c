/*
 * Renders an editable postal-code text field. Each edit is reported as a copy of the employee with
 * postal_code replaced, and no keyboard type is set, unlike the phone fields.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

class PostalCodeFieldContent(
    private val employee: EmployeeModel,
    private val updateEmployee:(EmployeeModel) -> Unit
) {
    @Composable
    operator fun invoke() = FormTextField(
        label = stringResource(R.string.code),
        value = employee.postal_code ?: "",
        onValueChange = { updateEmployee(employee.copy(postal_code = it)) }
    )
}
