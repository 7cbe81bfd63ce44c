/*
 * Shows a team schedule made of a week calendar, an optional filter bar, and then an error, an
 * empty state or a list of time-off requests followed by shifts. All of it is driven by observable
 * state in TeamScheduleViewModel. The screen reads that state and sends date picks, filter
 * changes, refreshes and shift taps back to the model, so it recomposes whenever the model
 * updates. Data is fetched each time the lifecycle reaches ON_START, and again on pull-to-refresh
 * or on error retry. Tapping a shift stores it on the model and opens a sheet for it.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.Accordion
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WeekRowCalendar
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * The dropDownTitle slot is placed inside the top app bar. The model defaults to the view model
 * scoped to the current owner, so the same instance survives recomposition.
 */
@Composable
fun TeamScheduleScreen(dropDownTitle: @Composable () -> Unit, model : TeamScheduleViewModel = viewModel()) {
    // Reading these through delegates subscribes the composable, so any change to either value
    // triggers recomposition.
    val teamSchedule by model.teamSchedule
    val error by model.errorMessage
    // This stays false while teamSchedule is null, before the first load. In that case the list
    // branch renders with no rows instead of the empty screen.
    val isAllEmpty = teamSchedule != null && teamSchedule!!.shifts.isEmpty() && teamSchedule!!.timeoff_requests.isEmpty()
    // The filter bar stays visible when results are empty but a filter is active, so the user can
    // still loosen a filter that matched nothing.
    val showFilter = !isAllEmpty || model.isFiltered()

    // This runs on every start, including a return from the background, so the data is refetched
    // whenever the screen becomes visible again.
    LifecycleEventEffect(Lifecycle.Event.ON_START) { model.fetchData(false) }

    Scaffold(
        topBar = { TopAppBar(title = { dropDownTitle() }) },
        content = { padding ->
            PullToRefresh(
                isRefreshing = model.isRefreshing.value,
                onRefresh = {
                    model.isRefreshing.value = true
                    model.fetchData()
                }, modifier = Modifier.padding(padding)
            ) {
                // The overlay is suppressed during a pull-to-refresh so that the refresh indicator
                // and the loading overlay never show together.
                ViewWithLoadingOverlay(Modifier, isLoading = model.isLoading.value && !model.isRefreshing.value) {
                    Column(Modifier.fillMaxSize()) {
                        WeekRowCalendar(model.selectedDate.value) { date -> model.handleOnSelectDate(date) }
                        // The model's scrollTrigger value is passed as the key, so a change to
                        // that value hands the filter a new key.
                        if (showFilter) ShiftFilter(
                            key = model.scrollTrigger.value,
                            selectedSchedule = model.selectedSchedule.value,
                            selectedPositons = model.selectedPositions.value,
                            selectedJobsite = model.selectedJobsite.value,
                            selectedEmployee = model.selectedEmployee.value,
                            schedules = model.meta.value?.schedules,
                            positionOptions = model.meta.value?.positions,
                            jobsiteOptions = if (SupportedFeaturesUtil.supportsJobsite()) model.meta.value?.job_sites else null,
                            employeeOptions = model.meta.value?.employees
                        ) { schedule, positions, jobsite, employee -> model.handleOnFilterChange(schedule, positions, jobsite, employee) }
                        // An error takes priority. Because also returns the non-null message, the
                        // elvis branches run only when error is null. After that, an empty result
                        // picks between the no-data screen and the no-match screen depending on
                        // whether a filter is active.
                        error?.also { err -> ErrorScreen(message = err) { model.fetchData() } }
                            ?: if (isAllEmpty && !model.isFiltered()) EmptyScreen(
                            icon = painterResource(id = R.drawable.schedule), text = stringResource(
                                id = R.string.shift_empty_list
                            )
                        ) else if (isAllEmpty && model.isFiltered()) EmptyScreen(
                            icon = painterResource(id = R.drawable.no_data), text = stringResource(
                                id = R.string.no_results_match
                            )
                        ) else {
                            LazyColumn(Modifier
                                .fillMaxSize()
                                .padding(horizontal = 16.dp),
                                state = model.lazyListState.value,
                                contentPadding = PaddingValues(bottom = 20.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The time-off section, with its header, rows and trailing
                                // divider, is emitted only when the list has at least one request.
                                teamSchedule?.also { team ->
                                    team.timeoff_requests.takeIf { timeoff -> !timeoff.isNullOrEmpty() }?.also { timeoff ->
                                        item {
                                            Accordion(
                                                title = stringResource(id = R.string.timeoff),
                                                count = timeoff.size,
                                                onClick = { model.showTimeoff.value = !model.showTimeoff.value },
                                                expanded = model.showTimeoff.value
                                            )
                                        }
                                        // Rows stay in the lazy list even when the section is
                                        // collapsed. AnimatedVisibility shrinks and fades them out
                                        // instead of removing the items.
                                        itemsIndexed(timeoff) { index, it ->
                                            AnimatedVisibility(
                                                visible = model.showTimeoff.value,
                                                enter = expandVertically() + fadeIn(),
                                                exit = shrinkVertically() + fadeOut()
                                            ) {
                                                // The index and count are shifted by one. For 3
                                                // requests, the rows get indices 1, 2 and 3 with a
                                                // count of 4, as if the accordion header held
                                                // position 0.
                                                TimeoffRowItem(
                                                    date = model.selectedDate.value,
                                                    item = it,
                                                    index = index + 1,
                                                    count = team.timeoff_requests.size + 1
                                                )
                                            }
                                        }
                                        // This divider separates time-off from shifts and appears
                                        // only when the time-off section exists.
                                        item { HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp)) }
                                    }
                                }
                                // Each shift's id is used as its stable item key, so every shift
                                // must have a non-null id that is unique within the list. Tapping
                                // a row records the shift and raises showShift.
                                teamSchedule?.also { team ->
                                    team.shifts.takeIf { shift -> !shift.isNullOrEmpty() }?.also { shifts ->
                                        itemsIndexed(shifts,
                                            key = { _, shift -> shift.id!! }) { index, it ->
                                            ShiftRowItem(it, onClick = {
                                                model.shiftToView = it
                                                model.showShift.value = true
                                            }, index = index, count = team.shifts.size)
                                        }
                                    }
                                }
                            }

                            // The sheet sits inside the list branch, so it is composed only when
                            // neither the error nor an empty screen is shown. Dismissing it clears
                            // showShift but leaves shiftToView set.
                            ShiftSheet(
                                show = model.showShift.value,
                                shift = model.shiftToView
                            ) { model.showShift.value = false }
                        }
                    }
                }
            }
        })
}
