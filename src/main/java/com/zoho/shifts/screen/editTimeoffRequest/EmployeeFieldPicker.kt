/*
 * Renders a searchable employee picker for the time-off being edited. Opening it asks the view
 * model to fetch employees, and picking one copies that employee's name and id into the time-off
 * through updateTimeoff.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.TimeOffModel

class EmployeeFieldPicker(
    private val timeoff: TimeOffModel,
    private val viewModel: EditTimeoffRequestViewModel
) {

    @Composable
    operator fun invoke() {

        WfmPicker(
            title = stringResource(R.string.employee),
            value = timeoff.employee.orEmpty(),
            isEnabled = timeoff.id == null,
            options = viewModel.employeeOptions.value?.filterNotNull(),
            selectedId = timeoff.employee_id.orEmpty(),
            onSelected = { employee -> viewModel.updateTimeoff(timeoff.copy(employee = employee.employee, employee_id = employee.id)).also { viewModel.previewBalance.value = null } .also { viewModel.timeoffTypeOptions.value = null }},
            showSearch = true,
            isLoading = viewModel.isloading.value,
            itemToString = { it.employee },
            onOpen = { viewModel.fetchEmployees() },
            optionContent = employeePickerItemLambda,
        )
}
}
