/*
 * Top-level composable lambdas: one draws a back button that pops the shared navigation
 * controller, the other maps a picker row's arguments onto EmployeePickerItem.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.EmployeePickerItem
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.model.Employee
import com.zoho.shifts.screen.NavControllerDelegate

internal val navigationBackButtonLambda: @Composable () -> Unit = {
    NavigationBarBackButton(
        onClick = {
            val navController = NavControllerDelegate.navController
            if (navController != null) {
                NavControllerDelegate.popBackStackOrIgnore(navController)
            }
        }
    )
}

internal val employeePickerItemLambda: @Composable (
    employee: Employee,
    index: Int,
    size: Int,
    selected: Boolean,
    onSelect: (Employee) -> Unit,
) -> Unit = { employee, index, size, selected, onSelect ->
    EmployeePickerItem(
        employee = employee,
        isSelected = selected,
        segmentIndex = index,
        segmentCount = size,
        onSelect = { onSelect(employee) },
    )
}
