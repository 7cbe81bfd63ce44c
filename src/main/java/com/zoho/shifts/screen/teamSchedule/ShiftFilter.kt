/*
 * Renders a horizontal row of filter chips for a team schedule: schedule, positions, an optional
 * job site, and employee. Every chip reports changes through the single onFilter callback with the
 * whole tuple (schedule id, positions, job site id, employee id), so the caller owns all filter
 * state. "all" and a null positions list mean no filter on that field. Choosing or clearing a
 * schedule resets the other three filters; the other chips pass the remaining values through
 * unchanged. A launched effect keyed on key scrolls the row to the chip of the first active
 * filter.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
import com.zoho.shifts.util.checkItemFullyVisible
import com.zoho.shifts.util.getEmployeeForSchedule
import com.zoho.shifts.util.getJobsitesForSchedule
import com.zoho.shifts.util.getPositionsForSchedule

@Composable
fun ShiftFilter(
    key:Int,
    selectedSchedule: String,
    selectedPositons: List<Position>?,
    selectedJobsite: String,
    selectedEmployee: String,
    schedules: List<Schedule>?,
    positionOptions: List<Position>?,
    jobsiteOptions: List<JobSite>?,
    employeeOptions:List<Employee>?,
    onFilter: (String, List<Position>?, String, String) -> Unit
) {
    // Shared by the LaunchedEffect and the LazyRow so the effect can scroll the same row.
    val state = rememberLazyListState()
    val hasJobsite = !jobsiteOptions.isNullOrEmpty()
    // Restarts only when key changes, not on every recomposition, so the filter values used are
    // those captured at that launch.
    LaunchedEffect(key) {
        //This will handle the auto scroll in the chip list
        val index=if (selectedSchedule == "all"){
            if (selectedPositons != null) {
                1
            }else if (selectedJobsite != "all" && hasJobsite){
                2
            }else if (selectedEmployee != "all" ){
                if (!hasJobsite) 2 else 3
            }else{
                0
            }
        }else{
            0
        }
        // Animates only when the target chip is not already fully shown.
        if (!checkItemFullyVisible(state, index)){
            state.animateScrollToItem(index)
        }
    }
    LazyRow(
        modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 16.dp),
        state = state,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {

            // The value lookup yields an empty string for "all", since the synthetic "all" entry
            // is prepended to the options and is not part of schedules.
            WfmPicker(
                title = stringResource(R.string.schedule),
                value = schedules?.find { it.id == selectedSchedule }?.name.orEmpty(),
                options = listOf(Schedule("all", stringResource(R.string.all), null, null)) + (schedules
                    ?: emptyList()),
                onSelected = remember(onFilter) {
                    { onFilter(it.id, null, "all", "all") }
                },
                selectedId = selectedSchedule
            ) { showSheet, selectedValue ->
                FilterChip(
                    label = if (selectedSchedule == "all") stringResource(R.string.schedule)
                    else selectedValue ?: "",
                    isSelected = selectedSchedule != "all",
                    onClick = showSheet,
                    onCrossClick = remember(onFilter) {
                        { onFilter("all", null, "all", "all") }
                    }
                )

            }
        }


        item {

            // The selected label shows the number of chosen positions, and the chip counts as
            // selected whenever the list is non-null.
            MultiSelectFilterChip(
                label = stringResource(R.string.positions),
                selectedLabel = "${selectedPositons?.size} ${stringResource(R.string.positions)}",
                isSelected = selectedPositons != null,
                onCrossClick = remember(
                    onFilter,
                    selectedSchedule,
                    selectedJobsite,
                    selectedEmployee
                ) {
                    {
                        onFilter(
                            selectedSchedule,
                            null,
                            selectedJobsite,
                            selectedEmployee
                        )
                    }
                },
                options = getPositionsForSchedule(
                    positions = positionOptions,
                    scheduleId = selectedSchedule
                ),
                selectedOptions = selectedPositons,
                onSelect = {
                    val filteredPos = getPositionsForSchedule(
                        positions = positionOptions,
                        scheduleId = selectedSchedule
                    )

                    onFilter(
                        selectedSchedule,
                        if (it.isEmpty() || (filteredPos != null && it.size == filteredPos.size)) null else it,
                        selectedJobsite,
                        selectedEmployee
                    )


                },
            )

        }
        // Omitting this item shifts the employee chip's index, which the scroll index above
        // accounts for.
        if (!jobsiteOptions.isNullOrEmpty()) {
            item {

                // The displayed name is looked up in the full job site list, while the choices are
                // narrowed to the selected schedule.
                WfmPicker(
                    title = stringResource(R.string.job_site),
                    value = jobsiteOptions.find { it.id == selectedJobsite }?.name.orEmpty(),
                    options = listOf(JobSite(stringResource(R.string.all), "all", null, null, null)) + (getJobsitesForSchedule(
                        jobsites = jobsiteOptions,
                        scheduleId = selectedSchedule
                    )
                        ?: emptyList()),
                    onSelected = {
                        onFilter(selectedSchedule, selectedPositons, it.id, selectedEmployee)
                    },
                    selectedId = selectedJobsite
                ) { showSheet, selectedValue ->
                    FilterChip(
                        label = if (selectedJobsite == "all") stringResource(R.string.job_site) else selectedValue
                            ?: "",
                        isSelected = selectedJobsite != "all",
                        onClick = showSheet,
                        onCrossClick = { onFilter(selectedSchedule, selectedPositons, "all", selectedEmployee) }
                    )
                }
            }
        }

        item {
            // The employee label comes from itemToString, remembered without keys because it reads
            // only the item passed in.
            WfmPicker(
                title = stringResource(R.string.employee),
                value = employeeOptions?.find { it.id == selectedEmployee }?.employee.orEmpty(),
                options = listOf(Employee("all", stringResource(R.string.all))) + (getEmployeeForSchedule(
                    employee = employeeOptions,
                    scheduleId = selectedSchedule
                ) ?: emptyList()),
                onSelected = { onFilter(selectedSchedule, selectedPositons, selectedJobsite, it.id) },
                itemToString = remember { { employee: Employee -> employee.employee } },
                selectedId = selectedEmployee,
            ) { showSheet, selectedValue ->
                FilterChip(
                    label = if (selectedEmployee == "all") stringResource(R.string.employee) else selectedValue
                        ?: "",
                    isSelected = selectedEmployee != "all",
                    onClick = showSheet,
                    onCrossClick = { onFilter(selectedSchedule, selectedPositons, selectedJobsite, "all") }
                )
            }
        }
    }
}
