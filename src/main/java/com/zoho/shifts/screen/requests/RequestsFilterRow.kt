/*
 * Builds a horizontally scrolling row of filter chips for a request list. Both pickers add an
 * "all" option with the id "all" in front of the given choices. Each chip shows its plain title
 * while "all" is selected, and the chosen label otherwise. Picking a value, or tapping a chip's
 * cross to reset it to "all", reports both filters at once, with the other one unchanged. For
 * example, with status "pending" and employee "all", picking employee e7 calls
 * onFilterChange("pending", "e7").
 */
package com.zoho.shifts.screen.requests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.FilterChip
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Employee
import com.zoho.shifts.screen.timeoffRequest.Status

/**
 * The filter row of a request list: a status chip and an employee chip, each opening its choices
 * ("all" first). Choosing or clearing either calls onFilterChange with the status id and the
 * employee id.
 */
@Composable
fun RequestsFilterRow(
    listState: LazyListState,
    selectedStatusId: String,
    selectedEmployeeId: String,
    statusList: List<Status>,
    employeeList: List<Employee>?,
    onFilterChange: (String, String) -> Unit,
) {
    // The localized "All" label is used for both "all" options.
    val all = stringResource(R.string.all)
    // The scroll state is passed in, so the caller keeps the row's position.
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            val statusTitle = stringResource(R.string.status)
            // value is empty while "all" is selected, because the "all" option isn't part of
            // statusList.
            WfmPicker(
                title = statusTitle,
                value = statusList.find { it.id == selectedStatusId }?.name.orEmpty(),
                options = listOf(Status("all", all)) + statusList,
                selectedId = selectedStatusId,
                onSelected = { onFilterChange(it.id, selectedEmployeeId) },
                selectedLabelContent = { onClick, label ->
                    FilterChip(
                        label = if (selectedStatusId == "all") statusTitle else label.orEmpty(),
                        isSelected = selectedStatusId != "all",
                        onClick = onClick,
                        onCrossClick = { onFilterChange("all", selectedEmployeeId) }
                    )
                }
            )
        }
        // The employee picker is left out when the list is null or empty.
        if (!employeeList.isNullOrEmpty()) item {
            val employeeTitle = stringResource(R.string.employee)
            // The employee picker is searchable and shows each employee by name.
            WfmPicker(
                title = employeeTitle,
                value = employeeList.find { it.id == selectedEmployeeId }?.employee.orEmpty(),
                options = listOf(Employee("all", all)) + employeeList,
                selectedId = selectedEmployeeId,
                onSelected = { onFilterChange(selectedStatusId, it.id) },
                showSearch = true,
                itemToString = { it.employee },
                selectedLabelContent = { onClick, label ->
                    FilterChip(
                        label = if (selectedEmployeeId == "all") employeeTitle else label.orEmpty(),
                        isSelected = selectedEmployeeId != "all",
                        onClick = onClick,
                        onCrossClick = { onFilterChange(selectedStatusId, "all") }
                    )
                }
            )
        }
    }
}
