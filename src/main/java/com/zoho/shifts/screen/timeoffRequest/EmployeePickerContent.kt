/*
 * Wraps EmployeeFilterChip in a single lazy-list item so the employee filter can be added from a
 * LazyListScope builder, forwarding every argument unchanged.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.lazy.LazyListScope
import com.zoho.shifts.model.Employee
import java.time.ZonedDateTime

internal fun LazyListScope.EmployeePickerContent(
    employeeOptions: List<Employee>?,
    selectedSchedule: String,
    selectedEmployee: String,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit,
    selectedStatus: String,
    selectedStartDate: ZonedDateTime?,
    selectedEndDate: ZonedDateTime?,
){
    // Arguments go by name because this function's parameter order differs from
    // EmployeeFilterChip's, for example selectedEmployee coming second there.
    item {
        EmployeeFilterChip(
            selectedEmployee = selectedEmployee,
            employeeOptions = employeeOptions ,
            onFilter = onFilter ,
            selectedSchedule = selectedSchedule,
            selectedStatus = selectedStatus,
            selectedStartDate = selectedStartDate,
            selectedEndDate = selectedEndDate
        )
    }
}
