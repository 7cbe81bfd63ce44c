/*
 * Renders the status filter as a picker whose trigger is a filter chip. It works like the employee
 * filter but over a fixed statusOptions list with no schedule-based narrowing. Choosing a status
 * or tapping the cross calls onFilter with the status slot changed, while schedule, employee and
 * both dates are passed back as they are.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FilterChip
import com.zoho.shifts.component.WfmPicker
import java.time.ZonedDateTime

// "all" stands for no status filter
@Composable
internal fun StatusFilterChip(
    statusOptions: List<Status>,
    selectedStatus: String,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit,
    selectedSchedule: String,
    selectedEmployee: String,
    selectedStartDate: ZonedDateTime?,
    selectedEndDate: ZonedDateTime?
) {
    // The made-up entry is listed first, so it appears at the top. The value is searched only in
    // statusOptions, so it is an empty string when nothing matches, including for "all" unless
    // statusOptions itself holds that id.
    WfmPicker(
        title = stringResource(R.string.status),
        value = statusOptions.find { it.id == selectedStatus }?.name.orEmpty(),
        options = listOf(
            Status(
                id = "all",
                name = stringResource(R.string.all)
            )
        ) + (statusOptions),
        selectedId = selectedStatus,
        onSelected = {
            onFilter(selectedSchedule, it.id, selectedEmployee, selectedStartDate, selectedEndDate)
        },
        selectedLabelContent = { clickHandler, label ->
            FilterChip(
                label = if (selectedStatus == "all") {
                    // With no status filter active, the chip shows the Status title rather than
                    // the "All" label and is drawn unselected.
                    stringResource(R.string.status)
                } else {
                    label.orEmpty()
                },
                isSelected = selectedStatus != "all",
                onClick = clickHandler,
                onCrossClick = {
                    onFilter(
                        selectedSchedule,
                        "all",
                        selectedEmployee,
                        selectedStartDate,
                        selectedEndDate
                    )
                }
            )
        }
    )
}
