/*
 * Shows an employee picker for the shift being edited, taking its options and loading flag from
 * the view model. Opening the picker asks the view model to fetch employees, and each row is drawn
 * by an EditShiftEmployeeItem. A chosen employee is copied into the shift and sent back through
 * updateShift.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.AvailableEmployee
import com.zoho.shifts.model.Shift

internal class EmployeePickerSection(
    private val editShiftViewModel: EditShiftViewModel,
    private val shift: Shift,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        WfmPicker(
            title = stringResource(R.string.employee),
            value = shift.employee.orEmpty(),
            options = editShiftViewModel.employeeOptions,
            selectedId = shift.employee_id.orEmpty(),
            onSelected = { updateEmployee(it) },
            isLoading = editShiftViewModel.isLoading.value,
            itemToString = remember { { it: AvailableEmployee -> it.employee } },
            onOpen = { editShiftViewModel.fetchEmployees() },
            optionContent = { item, index, count, selected, onSelect -> EditShiftEmployeeItem(editShiftViewModel)(item, index, count, selected, onSelect) },
        )
    }

    /**
     * The name and id come from the same AvailableEmployee, so the shown label and selectedId stay
     * matched; all other shift fields are kept by copy.
     */
    private fun updateEmployee(value: AvailableEmployee) {
        val id = value.id
        editShiftViewModel.updateShift(
            shift.copy(
                employee = value.employee,
                employee_id = id,
            ),
        )
    }
}
