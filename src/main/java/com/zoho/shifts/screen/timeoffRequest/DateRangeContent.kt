/*
 * Adds one lazy-list item holding the date-range filter control. The control reports changes
 * through the shared five-argument onFilter callback, whose order is schedule, status, employee,
 * start date, end date. It passes back the current schedule, status and employee unchanged, so
 * only the date pair moves.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.displayDate
import java.time.ZonedDateTime

internal fun LazyListScope.DateRangeContent(
    selectedStartDate: ZonedDateTime?,
    selectedEndDate: ZonedDateTime?,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit,
    selectedSchedule: String,
    selectedStatus: String,
    selectedEmployee: String,
    dateRangeOptions: List<DateRange>,
){
    // Wrapping the control in item makes it a single entry of the enclosing list, so this
    // extension must be called inside a LazyListScope builder.
    item {
        // Selection is judged by the start date alone, so an end date without a start shows as
        // unselected. Clearing sends null for both dates, while choosing a range forwards the
        // picked pair as it is.
        DateRangeFilter(
            label = stringResource(R.string.date_range),
            selectedLabel = displayDate(selectedStartDate, selectedEndDate),
            selected = selectedStartDate != null,
            onClearClick = {
                onFilter(
                    selectedSchedule,
                    selectedStatus,
                    selectedEmployee,
                    null,
                    null
                )
            },
            startDate = selectedStartDate,
            endDate = selectedEndDate,
            dateRange = dateRangeOptions,
            onSelect = { startDate, endDate ->
                onFilter(
                    selectedSchedule,
                    selectedStatus,
                    selectedEmployee,
                    startDate,
                    endDate
                )
            }
        )
    }
}
