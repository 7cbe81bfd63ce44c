/*
 * Shows the employee's gender as a tappable form row with a dropdown menu anchored at its
 * bottom-right corner. Tapping the row sets the shared showGenderOptions flag to true, which
 * expands the menu, and dismissing the menu sets it back to false. The menu items come from
 * GenderMenuItems, which gets the same employee, update callback and flag.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.util.EmployeeProfileUtil

class GenderFieldWithMenu(
    private val employee: EmployeeModel,
    private val showGenderOptions: MutableState<Boolean>,
    private val updateEmployee: (EmployeeModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Box {
            FormRowItem(
                label = stringResource(R.string.gender),
                value = EmployeeProfileUtil.genderOptions.find { it.id == employee.gender }?.name,
                onClick = { showGenderOptions.value = true },
                trailingIcon = painterResource(R.drawable.chevron_right),
            )
            Box(modifier = Modifier.align(Alignment.BottomEnd)) {
                DropdownMenu(
                    expanded = showGenderOptions.value,
                    onDismissRequest = { showGenderOptions.value = false }
                ) {
                    GenderMenuItems(
                        employee = employee,
                        updateEmployee = updateEmployee,
                        showGenderOptions = showGenderOptions
                    )
                }
            }
        }
    }
}
