/*
 * Renders the timesheet screen: a week calendar on top, an optional filter bar for admins, then
 * one body chosen from error, blank, empty or a scrolling list. Display state is read from the
 * view model, and date picks, filter changes and retries are passed back to its handlers, which
 * update that state and cause the next recomposition. The full-screen overlay covers only the
 * first load. Later loads show a small loader at the end of the list instead.
 */
package com.zoho.shifts.screen.timesheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ContainedLoadingIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WeekRowCalendar
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.TimesheetWrapper
import com.zoho.shifts.screen.ErrorScreen

@Composable
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3ExpressiveApi::class)
fun TimesheetScreenContent(timesheetWrapper: TimesheetWrapper?, viewModel: TimesheetViewModel, isAdminView: Boolean, errorMessage: String?, timeSheets: List<MyTimesheet>, totalDuration: Double){
    // The overlay shows only while no wrapper has arrived, a load is running and it is not a
    // refresh. On the first load all three hold and the overlay shows; during a refresh after data
    // arrived the wrapper is non-null, so it stays hidden.
    ViewWithLoadingOverlay(modifier = Modifier, isLoading = timesheetWrapper == null && viewModel.isLoading.value && !viewModel.isRefreshing.value) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            WeekRowCalendar(
                selectedDate = viewModel.selectedDate.value,
                onSelectDate = { selectedDate ->
                    viewModel.handleOnSelectDate(selectedDate)
                }
            )
            // The weight of 1f gives this column the height left under the calendar, so the list's
            // fillMaxSize below gets a bounded height.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.fillMaxWidth().weight(1f)
            ) {
                if (isAdminView) {
                    // Each selection and option list comes from view model state. A choice goes
                    // through handleOnFilterChange and returns here as new values; employee
                    // options are null while the view model's employeeOptions value is null.
                    TimesheetFilter(
                        key = viewModel.scrollTrigger.value,
                        selectedSchedule = viewModel.selectedSchedule.value,
                        selectedPositions = viewModel.selectedPositions.value,
                        selectedStatus = viewModel.selectedStatus.value,
                        selectedEmployee = viewModel.selectedEmployee.value,
                        selectedJobsite = viewModel.selectedJobsite.value,
                        schedules = viewModel.schedules,
                        positionOptions = viewModel.positionOptions,
                        statusOptions = viewModel.statusOptions,
                        employeeOptions = viewModel.employeeOptions.value?.employees,
                        jobsiteOptions = viewModel.jobsiteOptions,
                        onFilter = { scheduleId, positionIds, statusId, employeeId, jobsiteId ->
                            viewModel.handleOnFilterChange(
                                scheduleId,
                                positionIds,
                                statusId,
                                employeeId,
                                jobsiteId
                            )
                        }
                    )
                }
                // Branch order sets priority: an error hides everything else, and a null wrapper
                // draws nothing. The two empty cases split on isFiltered, so filters that remove
                // every row show "no results" rather than the general empty screen.
                if (errorMessage != null) {
                    ErrorScreen(
                        message = errorMessage,
                        onRetry = { viewModel.resetAndFetch() }
                    )
                } else if (timesheetWrapper == null) {
                    // Nothing to show yet; the loading overlay covers this state
                } else if (timeSheets.isEmpty() && viewModel.isFiltered().not()) {
                    EmptyScreen(
                        icon = painterResource(R.drawable.timesheet),
                        text = stringResource(R.string.timesheets_empty_list)
                    )
                } else if (timeSheets.isEmpty() && viewModel.isFiltered()) {
                    EmptyScreen(
                        icon = painterResource(R.drawable.no_data),
                        text = stringResource(R.string.no_results_match),
                    )
                } else {
                    // The scroll state is held by the view model, so it is kept across
                    // recompositions of this screen.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        state = viewModel.lazyState.value,
                        contentPadding = PaddingValues(bottom = 20.dp),
                        verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap)
                    ) {
                        // The total duration header is pinned at the top while the rows scroll
                        // beneath it.
                        if (timeSheets.isNotEmpty() || totalDuration > 0) {
                            stickyHeader {
                                TimesheetStickyHeader(totalDuration)
                            }
                        }
                        // Keys use id!!, so every timesheet must have a non-null id or this
                        // throws, and ids must be unique because LazyColumn rejects duplicate
                        // keys. A null contentType puts all rows in one type for reuse.
                        items(
                            count = timeSheets.size,
                            key = { timeSheets[it].id!! },
                            contentType = { null }
                        ) { index ->
                            val timesheet = timeSheets[index]
                            // Each row gets its index and the total count, so it knows where it
                            // sits in the list.
                            TimesheetRowItem(timesheet, index, timeSheets.size)
                        }
                        // Loader at the end
                        if (viewModel.isLoading.value && viewModel.timesheetWrapper.value != null) {
                            item {
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier.fillMaxWidth().padding(5.dp)
                                ) {
                                    // The loader is kept at 32dp inside a padded, centered box so
                                    // it reads as an end-of-list marker.
                                    ContainedLoadingIndicator(Modifier.size(32.dp))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
