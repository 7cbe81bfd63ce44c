/*
 * Renders one available employee as a segmented picker entry. The index and count values place the
 * entry within its group. Selection passes the original AvailableEmployee back through the
 * caller's onSelect. Any conflict text from the view model appears in the error color below the
 * employee.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.shifts.component.EmployeePickerItem
import com.zoho.shifts.model.AvailableEmployee
import com.zoho.shifts.model.toEmployee

class EditShiftEmployeeItem(
    private val editShiftViewModel: EditShiftViewModel
) {

    @Composable
    operator fun invoke(
        employee: AvailableEmployee,
        index: Int,
        count: Int,
        selected: Boolean,
        onSelect: (AvailableEmployee) -> Unit
    ) {
        EmployeePickerItem(
            employee = employee.toEmployee(),
            isSelected = selected,
            segmentIndex = index,
            segmentCount = count,
            onSelect = {
                onSelect(employee)
            },
            selectable = employee.id != "openShift",
            supportingContent = {
                val conflict = editShiftViewModel.getEmployeeConflict(employee)
                if (conflict != null) {
                    Text(
                        text = conflict,
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        )
    }
}
