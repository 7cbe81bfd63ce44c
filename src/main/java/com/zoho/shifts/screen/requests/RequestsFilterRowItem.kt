/*
 * Draws one employee entry in the requests filter row by passing it to the shared picker item.
 */
package com.zoho.shifts.screen.requests

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.EmployeePickerItem
import com.zoho.shifts.model.Employee

@Composable
internal fun RequestsFilterRowItem(employee:Employee, count:Int,max:Int,isSelected: Boolean, onClick:(Employee)->Unit) {
    // count and max become segmentIndex and segmentCount, and a tap passes back the same employee.
    EmployeePickerItem(
        employee = employee,
        onSelect = { onClick(employee) },
        isSelected = isSelected,
        segmentIndex = count,
        segmentCount = max
    )
}
