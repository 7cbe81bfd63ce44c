/*
 * Shows a horizontally scrolling row of timesheet filter chips for schedule, positions, employee,
 * an optional job site and status. The string "all" means a filter is unset, and null means
 * positions are unset. Every chip reports a change by calling onFilter with all five values, so
 * the caller owns the selection state and passes it back in. Whenever key changes, the row scrolls
 * to the first active chip if that chip is not fully visible.
 */
package com.zoho.shifts.screen.timesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.FilterChip
import com.zoho.shifts.component.MultiSelectFilterChip
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.screen.timeoffRequest.Status
import com.zoho.shifts.util.checkItemFullyVisible
import com.zoho.shifts.util.getPositionsForSchedule

/**
 * The five selected values and onFilter's parameters use the same order: schedule, positions,
 * status, employee, job site.
 */
@Composable
fun TimesheetFilter(
    key: Int,
    selectedSchedule: String, selectedPositions: List<Position>?, selectedStatus: String, selectedEmployee: String, selectedJobsite: String,
    schedules: List<Schedule>?, positionOptions: List<Position>?, statusOptions: List<Status>, employeeOptions: List<Employee>?, jobsiteOptions: List<JobSite>?,
    onFilter: (String, List<Position>?, String, String, String) -> Unit
) {
    val state = rememberLazyListState()
    // Whether the job site chip exists shifts the status chip's list index from 3 to 4, so the
    // scroll target below depends on this flag.
    val hasJobsite = jobsiteOptions?.isNotEmpty() == true

    // Keyed only on key, so the effect runs again only when the caller changes key, not on each
    // selection change.
    LaunchedEffect(key1 = key) {
        // The indices follow the order of the items below, and the first active filter wins. For
        // example, with schedule "all", positions null and employee "e1", the index is 2. With
        // only status set and no job sites, the index is 3.
        val index = when {
            selectedSchedule != "all" -> 0
            selectedPositions != null -> 1
            selectedEmployee != "all" -> 2
            hasJobsite && selectedJobsite != "all" -> 3
            selectedStatus != "all" -> if (hasJobsite) 4 else 3
            else -> 0
        }
        // Skipping the animation when the chip is already fully visible stops the row from jumping
        // on every key change.
        if (!checkItemFullyVisible(state, index))
            state.animateScrollToItem(index)
    }

    LazyRow(
        state = state,
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 16.dp, top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            val default = stringResource(R.string.schedule)
            // The option list starts with a synthetic "all" schedule. Choosing it is how the
            // picker clears the filter.
            WfmPicker(
                title = default,
                value = schedules?.find { it.id == selectedSchedule }?.name ?: "",
                 options = listOf(Schedule("all", stringResource(R.string.all), null, null)) + (schedules ?: listOf()),
                selectedId = selectedSchedule,
                onSelected = { schedule ->
                    onFilter(schedule.id, null, selectedStatus, "all", "all")
                }) { onClick, dropdownPin ->
                FilterChip(
                    label = if (selectedSchedule == "all") stringResource(R.string.schedule) else (dropdownPin ?: ""),
                    isSelected = selectedSchedule != "all",
                    onClick = onClick,
                    onCrossClick = { onFilter("all", null, selectedStatus, "all", "all") })
            }
        }
        item {
            MultiSelectFilterChip(
                label = stringResource(R.string.positions),
                selectedLabel = "${selectedPositions?.size} ${stringResource(R.string.positions)}",
                isSelected = selectedPositions != null,
                onCrossClick = { onFilter(selectedSchedule, null, selectedStatus, selectedEmployee, selectedJobsite) },
                options = getPositionsForSchedule(positionOptions, selectedSchedule),
                selectedOptions = selectedPositions,
                onSelect = { options ->
                    val positionsForSchedule = getPositionsForSchedule(positionOptions, selectedSchedule)
                    val finalOptions = if (options.isEmpty() || (positionsForSchedule != null && options.size == positionsForSchedule.size)) null else options
                    onFilter(selectedSchedule, finalOptions, selectedStatus, selectedEmployee, selectedJobsite)
                },
                true)
        }
        item {
            val default = stringResource(R.string.employee)
            WfmPicker(
                title = default,
                value = employeeOptions?.find { it.id == selectedEmployee }?.employee ?: "",
                 options = listOf(Employee("all", stringResource(R.string.all))) + (employeeOptions ?: listOf()),
                selectedId = selectedEmployee,
                onSelected = { emp ->
                    onFilter(selectedSchedule, selectedPositions, selectedStatus, emp.id, selectedJobsite)
                },
                itemToString = { it.employee }) { onClick, dropdownPin ->
                FilterChip(
                    label = if (selectedEmployee == "all") stringResource(R.string.employee) else dropdownPin ?: "",
                    isSelected = selectedEmployee != "all",
                    onClick = onClick,
                    onCrossClick = { onFilter(selectedSchedule, selectedPositions, selectedStatus, "all", selectedJobsite) })
            }
        }
        // Same condition as hasJobsite, so the scroll indices and the items stay in step. The null
        // check also lets jobsiteOptions be used as non-null below.
        if (!jobsiteOptions.isNullOrEmpty()) item {
            val default = stringResource(R.string.job_site)
            WfmPicker(
                title = default,
                value = jobsiteOptions.find { it.id == selectedJobsite }?.name ?: "",
                options = listOf(JobSite(stringResource(R.string.all), "all", null, null, null)) + jobsiteOptions,
                selectedId = selectedJobsite,
                onSelected = { jobSite ->
                    onFilter(selectedSchedule, selectedPositions, selectedStatus, selectedEmployee, jobSite.id)
                }) { onClick, dropdownPin ->
                FilterChip(
                    label = if (selectedJobsite == "all") stringResource(R.string.job_site) else dropdownPin ?: "",
                    isSelected = selectedJobsite != "all",
                    onClick = onClick,
                    onCrossClick = { onFilter(selectedSchedule, selectedPositions, selectedStatus, selectedEmployee, "all") })
            }
        }
        item {
            val default = stringResource(R.string.status)
            WfmPicker(
                title = default,
                value = statusOptions.find { it.id == selectedStatus }?.name ?: "",
                options = listOf(Status("all", stringResource(R.string.all))) + statusOptions,
                selectedId = selectedStatus,
                onSelected = { status ->
                    onFilter(selectedSchedule, selectedPositions, status.id, selectedEmployee, selectedJobsite)
                }) { onClick, dropdownPin ->
                FilterChip(
                    label = if (selectedStatus == "all") stringResource(R.string.status) else dropdownPin ?: "",
                    isSelected = selectedStatus != "all",
                    onClick = onClick,
                    onCrossClick = { onFilter(selectedSchedule, selectedPositions, "all", selectedEmployee, selectedJobsite) })
            }
        }
    }
}
