/*
 * Places the work phone field and the work extension field together in one FormRowItemMultiple
 * row, giving both the same employee and update callback.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.model.EmployeeModel

class PhoneFieldsContent(
    private val employee: EmployeeModel,
    private val updateEmployee:(EmployeeModel) -> Unit
) {
    @Composable
    operator fun invoke() {
        FormRowItemMultiple(
            { WorkPhoneFieldContent(employee, updateEmployee)() },
            { WorkExtFieldContent(employee, updateEmployee)() }
        )
    }
}
