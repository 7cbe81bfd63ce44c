/*
 * Renders the employee filter as a picker whose trigger is a filter chip. The options always start
 * with a made-up "all" entry, followed by whatever getEmployeeForSchedule returns for the selected
 * schedule, or nothing when that is null. Picking an option and tapping the chip's cross both call
 * onFilter with only the employee slot changed and the other four values passed back. The id "all"
 * means no employee filter.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.FilterChip
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Employee
import com.zoho.shifts.util.getEmployeeForSchedule
import java.time.ZonedDateTime

@Composable
internal fun EmployeeFilterChip(
    employeeOptions: List<Employee>?,
    selectedEmployee: String,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit,
    selectedSchedule: String,
    selectedStatus: String,
    selectedStartDate: ZonedDateTime?,
    selectedEndDate: ZonedDateTime?
) {
    // The displayed value is looked up in the full employeeOptions, not the schedule-narrowed
    // list, so a selected employee outside the current schedule still shows a name. If no id
    // matches, or employeeOptions is null, the value is an empty string.
    WfmPicker(
        title = stringResource(R.string.employee),
        value = employeeOptions?.find { it.id == selectedEmployee }?.employee.orEmpty(),
        options = listOf(
            Employee(
                id = "all",
                employee = stringResource(R.string.all)
            )
        ) + (getEmployeeForSchedule(employeeOptions, selectedSchedule) ?: emptyList()),
        selectedId = selectedEmployee,
        onSelected = {
            onFilter(selectedSchedule, selectedStatus, it.id, selectedStartDate, selectedEndDate)
        },
        itemToString = { employee: Employee -> employee.employee },
        selectedLabelContent = { clickHandler, label ->
            FilterChip(
                label = if (selectedEmployee == "all") {
                    // With "all" selected, the chip shows the generic Employee title and is drawn
                    // unselected, instead of showing the "All" option's label.
                    stringResource(R.string.employee)
                } else {
                    // The label handed in by the picker may be null, so it falls back to empty
                    // text rather than failing.
                    label.orEmpty()
                },
                isSelected = selectedEmployee != "all",
                onClick = clickHandler,
                onCrossClick = {
                    onFilter(
                        selectedSchedule,
                        selectedStatus,
                        "all",
                        selectedStartDate,
                        selectedEndDate
                    )
                }
            )
        }
    )
}
