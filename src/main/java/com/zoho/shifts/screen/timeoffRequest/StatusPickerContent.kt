/*
 * Places StatusFilterChip in one lazy-list item so the status filter can be added from a
 * LazyListScope builder, forwarding every argument unchanged.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.lazy.LazyListScope
import java.time.ZonedDateTime

internal fun LazyListScope.StatusPickerContent(
    statusOptions: List<Status>,
    selectedStatus: String,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit,
    selectedSchedule: String,
    selectedEmployee: String,
    selectedStartDate: ZonedDateTime?,
    selectedEndDate: ZonedDateTime?,
){
    // The item has no key, so its position among the builder's calls decides its index in the
    // list.
    item {
        StatusFilterChip(
            selectedStatus = selectedStatus,
            statusOptions = statusOptions ,
            onFilter = onFilter ,
            selectedSchedule = selectedSchedule,
            selectedEmployee = selectedEmployee,
            selectedStartDate = selectedStartDate,
            selectedEndDate = selectedEndDate
        )
    }
}
