/*
 * Builds the time-off list's filter bar, a horizontal row of chips for schedule, status, employee
 * and date range, plus the bottom-sheet picker behind the date chip. TimeoffFilter hands the
 * current selections and the single onFilter callback to each chip's content, so a chip can report
 * all five values with only its own one changed. The schedule and employee chips appear only when
 * PermissionUtil.addeditTimeoff() is true, and this moves the positions of the other chips.
 * DateRangeFilter opens DateRangePicker, which edits local copies of the two dates and returns
 * them only when Apply is pressed.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.FilterChip
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.checkItemFullyVisible
import java.time.ZonedDateTime

/**
 * Shows the filter chips and scrolls the row to the first chip whose filter is active, using "all"
 * as the no-filter value for schedule, status and employee and null for the start date.
 */
@Composable
fun TimeoffFilter(
    refreshKey: Int,
    selectedSchedule: String,
    selectedStatus: String,
    selectedEmployee: String,
    selectedStartDate: ZonedDateTime?,
    endDate: ZonedDateTime?,
    schedules: List<Schedule>?,
    statusOptions: List<Status>,
    approverList: List<Employee>?,
    dateRangeOptions: List<DateRange>,
    onFilter: (String, String, String, ZonedDateTime?, ZonedDateTime?) -> Unit
) {
    val listState =
        rememberLazyListState()

    val hasEditTimeoffPermission =
        PermissionUtil.addeditTimeoff()

    // Keyed on refreshKey alone, so the scroll runs only when the caller bumps that key, not on
    // every selection change.
    LaunchedEffect(
        refreshKey
    ) {
        // Bring the first chip with an active filter into view
        val selectedIndex = if (hasEditTimeoffPermission) {
            // With permission the chip order is schedule 0, status 1, employee 2, date 3. Later
            // chips are checked only when schedule is "all". For example, schedule "all", status
            // "all" and employee "x" gives 2. A set schedule gives 0, which is its own chip.
            when {
                (selectedSchedule == "all") -> if (selectedStatus != "all") 1 else if (selectedEmployee != "all") 2 else if (selectedStartDate != null) 3 else 0
                else -> 0
            }
        } else {
            // Without permission only status 0 and date 1 exist, so a set status, or no filter at
            // all, stays on 0.
            when {
                (selectedStatus == "all") -> if (selectedStartDate != null) 1 else 0
                else -> 0
            }
        }

        // Skips the animation when the target chip is already fully on screen, so the row does not
        // jump on refresh.
        if (!checkItemFullyVisible(listState, selectedIndex))
            listState.animateScrollToItem(selectedIndex)
    }

    LazyRow(
        modifier =
            Modifier.padding(
                start = 20.dp,
                top = 8.dp,
                end = 20.dp,
                bottom = 16.dp
            ),
        state = listState,
        horizontalArrangement =
            Arrangement.spacedBy(
                8.dp
            )
    ) {
        // This must match the permission check in the LaunchedEffect above, or the computed index
        // points at the wrong chip.
        if (hasEditTimeoffPermission)
            item {
                TimeoffScheduleItem(
                    schedules,
                    selectedSchedule,
                    onFilter,
                    selectedStatus,
                    selectedStartDate,
                    endDate
                )
            }
        StatusPickerContent(
                statusOptions,
                selectedStatus,
                onFilter,
                selectedSchedule,
                selectedEmployee,
                selectedStartDate,
                endDate
            )
        if (hasEditTimeoffPermission)
            EmployeePickerContent(
                    approverList,
                    selectedSchedule,
                    selectedEmployee,
                    onFilter,
                    selectedStatus,
                    selectedStartDate,
                    endDate
                )
        DateRangeContent(
                selectedStartDate,
                endDate,
                onFilter,
                selectedSchedule,
                selectedStatus,
                selectedEmployee,
                dateRangeOptions
            )
    }
}

/**
 * A single chip showing selectedLabel when selected and label otherwise. Tapping it opens the
 * range sheet, and the cross calls onClearClick. Whether the sheet is open lives only in this
 * composable's remembered state.
 */
@Composable
fun DateRangeFilter(
    label: String,
    selectedLabel: String,
    selected: Boolean = false,
    onClearClick : () -> Unit,
    startDate: ZonedDateTime?,
    endDate: ZonedDateTime?,
    dateRange: List<DateRange>,
    onSelect: (startDate: ZonedDateTime?, endDate: ZonedDateTime?) -> Unit
) {
    val showDatePicker =
        remember {
            mutableStateOf(
                false
            )
        }

    FilterChip(
        label = if (selected) selectedLabel else label,
        isSelected = selected,
        onClick = { showDatePicker.value = true },
        onCrossClick = { onClearClick() }
    )

    if (showDatePicker.value)
        DateRangePicker(
            title = label,
            onDismiss = { showDatePicker.value = false },
            startDate = startDate,
            endDate = endDate,
            dateRange = dateRange
        ) { startDate, endDate ->
            onSelect(startDate, endDate)
            // Closes the sheet after reporting the range. Dismissing instead closes it without
            // calling onSelect.
            showDatePicker.value = false
        }
}

/**
 * Edits a start and end date in local state and passes them to onSelect on Apply. The remember
 * blocks read startDate and endDate only when the sheet enters composition. Because
 * DateRangeFilter removes the sheet when it closes, each opening starts from the caller's latest
 * values.
 */
@Composable
fun DateRangePicker(
    title: String,
    onDismiss :() -> Unit,
    startDate: ZonedDateTime?,
    endDate: ZonedDateTime?,
    dateRange: List<DateRange>,
    onSelect: (startDate: ZonedDateTime?, endDate:ZonedDateTime?) -> Unit
) {
    val currentStartDate =
       remember {
            mutableStateOf(
                startDate
            )
        }
    val currentEndDate =
        remember {
            mutableStateOf(
                endDate
            )
        }
    val showStartDatePicker =
        remember {
            mutableStateOf(
                false
            )
        }
    val showEndDatePicker =
        remember {
            mutableStateOf(
                false
            )
        }
    // Keeps end on or after start by calendar date. If end is June 5 and the new start is June 10,
    // end becomes June 10. A null end is set to the new start.
    val onStartDateSelect :(ZonedDateTime) -> Unit = { selectedDate ->
        showStartDatePicker.value = false
        currentStartDate.value = selectedDate
        if (currentEndDate.value != null) {
            if (currentEndDate.value!!.toLocalDate() < currentStartDate.value!!.toLocalDate())
                currentEndDate.value = selectedDate
        } else currentEndDate.value = selectedDate
    }
    // Mirrors the start handler: an end before the current start pulls start to the same date, and
    // a null start takes the end.
    val onEndDateSelect : (ZonedDateTime) -> Unit  = { selectedDate ->
        showEndDatePicker.value = false
        currentEndDate.value = selectedDate
        if (currentStartDate.value != null) {
            if (currentEndDate.value!!.toLocalDate() < currentStartDate.value!!.toLocalDate())
                currentStartDate.value = selectedDate
        } else currentStartDate.value = selectedDate
    }

    // Apply sends whatever is in local state. Both values can still be null if none was given and
    // none was picked.
    BottomSheet(
        visible = true,
        title = title,
        onDismiss = { onDismiss() },
        primaryButtonText = stringResource(
            R.string.apply
        ),
        onPrimaryClick = {
            onSelect(
                currentStartDate.value,
                currentEndDate.value
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxHeight(
                    0.75F
                )
                .background(
                    MaterialTheme.colorScheme.surfaceContainerLow
                )
                .padding(
                    top = 20.dp
                ),
            verticalArrangement =
                Arrangement.Top,
            horizontalAlignment =
                Alignment.Start
        ) {

            SectionWithDividers(
                ) {
                Item {
                    DateRangeStartFormRow(
                        currentStartDate,
                        showStartDatePicker
                    )
                }

                Item {
                    DateRangeEndFormRow(
                        currentEndDate,
                        showEndDatePicker
                    )
                }
            }

            SectionWithDividers(
                ) {
                // Each preset range gets the same two state holders as the form rows above.
                for (range in dateRange)
                    Item {
                        DateRangeItem(
                            currentStartDate,
                            range,
                            currentEndDate
                        )
                    }
            }

            // Both pickers stay composed and are toggled by show. A null date opens the picker at
            // DateTimeUtil.now().
            DatePicker(
                show = showStartDatePicker.value,
                date = currentStartDate.value ?: DateTimeUtil.now(),
                onSelect = { onStartDateSelect(it) },
                onDismiss = { showStartDatePicker.value = false }
            )
            DatePicker(
                show = showEndDatePicker.value,
                date = currentEndDate.value ?: DateTimeUtil.now(),
                onSelect = { onEndDateSelect(it) },
                onDismiss = { showEndDatePicker.value = false }
            )
        }
    }
}
