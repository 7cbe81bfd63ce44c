/*
 * Builds the schedule filter as a picker whose selected value appears as a chip. Both picking a
 * schedule and clearing the chip call onFilter with every filter value. The values passed in are
 * sent back unchanged.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.FilterChip
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Schedule
import java.time.ZonedDateTime

@Composable
fun LazyItemScope.TimeoffScheduleItem(
    schedules: List<Schedule>?,
    selectedSchedule: String,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit,
    selectedStatus: String,
    selectedStartDate: ZonedDateTime?,
    selectedEndDate: ZonedDateTime?,
) {
    WfmPicker(
        title = stringResource(R.string.schedule),
        value = schedules?.firstOrNull { it.id == selectedSchedule }?.name ?: "",
        options = listOf(Schedule("all", stringResource(R.string.all), null, null)) + (schedules ?: emptyList()),
        selectedId = selectedSchedule,
        onSelected = { onFilter(it.id, selectedStatus, "all", selectedStartDate, selectedEndDate) },
        selectedLabelContent = { onClickAction, selectedName ->
            FilterChip(
                label = if (selectedSchedule == "all") stringResource(R.string.schedule) else selectedName ?: "",
                isSelected = selectedSchedule != "all",
                onClick = onClickAction,
                onCrossClick = { onFilter("all", selectedStatus, "all", selectedStartDate, selectedEndDate) }
            )
        },
    )
}
