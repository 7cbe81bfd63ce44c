/*
 * Shows the employee's second street address line in an editable form field and sends each edit
 * upward as a copy with only street2 changed.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.EmployeeModel

class StreetLine2Field(
    private val employee: EmployeeModel,
    private val updateEmployee: (EmployeeModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        FormTextField(
            label = "${stringResource(R.string.street_address)} 2",
            value = employee.street2 ?: "",
            onValueChange = { updateEmployee(employee.copy(street2 = it)) }
        )
    }
}
