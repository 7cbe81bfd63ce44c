/*
 * Adapts the filter's five-argument picker lambda to EmployeePickerItem, passing selected before
 * idx and size, unlike this lambda's parameter order.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.EmployeePickerItem
import com.zoho.shifts.model.Employee

internal val employeePickerItemContent: @Composable (Employee, Int, Int, Boolean, (Employee) -> Unit) -> Unit =
	{ employee: Employee, idx: Int, size: Int, selected: Boolean, onClick: (Employee) -> Unit ->
		EmployeePickerItem(employee, selected, idx, size, {
			// Binds this row's employee, so onClick receives it however EmployeePickerItem invokes
			// the wrapper.
			onClick(employee)
		})
	}
