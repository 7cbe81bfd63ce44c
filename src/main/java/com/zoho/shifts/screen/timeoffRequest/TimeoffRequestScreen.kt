/*
 * Shows a list of time-off requests from TimeoffRequestViewModel, with pull-to-refresh, a filter
 * bar, paging on scroll and separate views for error, first load, empty and filtered-empty states.
 * The screen reads the view model's state values during composition, so any change to them redraws
 * it. Screen start and pull-to-refresh both call resetAndFetch and then the caller's
 * fetchPendingActionsOrApprovals callback. Scrolling to the end of the list asks for the next
 * page, using the paging meta of the last response.
 */
package com.zoho.shifts.screen.timeoffRequest

import com.zoho.shifts.component.LoadingIndicator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PaginationUtil
import com.zoho.shifts.util.PermissionUtil

/**
 * fetchPendingActionsOrApprovals is called after every reset of the list, so the caller can
 * refresh its own pending-action data at the same moments.
 */
@Composable
fun TimeoffRequestScreen(
    fetchPendingActionsOrApprovals: () -> Unit,
    model: TimeoffRequestViewModel = viewModel<TimeoffRequestViewModel>()
) {
    // distinct drops entries equal to an earlier one, so a request returned twice by overlapping
    // page fetches is shown once; the LazyColumn keys below must be unique.
    val timeoffList = model.timeoff.value.distinct()

    val timeOffWrapper = model.timeoffWrapper.value
    val errorMessage = model.errorMessage.value

    // The bar stays visible while a filter is active even if nothing matches, so the user can
    // still change or clear the filter.
    val canShowFilter = timeoffList.isNotEmpty() || model.isFiltered()


    // This runs on every ON_START, including a return from another screen such as the edit screen,
    // so the list is always refetched from the first page.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.resetAndFetch()
        fetchPendingActionsOrApprovals()
    }

    // derivedStateOf turns the frequently changing layoutInfo into one Boolean, so readers
    // recompose only when the bottom is reached or left.
    val reachedBottom: Boolean by remember {
        derivedStateOf {
            PaginationUtil.hasReachedBottom(model.lazyListState.value.layoutInfo)
        }
    }




    // The effect is keyed on reachedBottom, so it runs once each time the flag changes and not
    // again while the list stays at the bottom. For example, with meta.page 2 and more pages left,
    // it requests page 3.
    LaunchedEffect(reachedBottom) {
        if (reachedBottom) {
            val meta = model.timeoffWrapper.value?.meta

            if (meta != null && PaginationUtil.hasMorePage(meta)) {
                model.fetchTimeoff(meta.page + 1)
            }
        }
    }


    // The full overlay is shown only on the first load, when there is no response yet and no
    // pull-refresh is running; later page loads use the footer indicator inside the list instead.
    PullToRefresh(isRefreshing = model.isRefreshing.value, onRefresh = {
        model.isRefreshing.value = true
        model.resetAndFetch()
        fetchPendingActionsOrApprovals()


    }, content = {
        ViewWithLoadingOverlay(
            modifier = Modifier,
            isLoading = timeOffWrapper == null && !model.isRefreshing.value && model.isLoading.value,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {


                    // The filter callback passes the selected schedule, request, employee and date
                    // range to the view model, which applies them and reloads.
                    if (canShowFilter) {
                        TimeoffFilter(
                            model.scrollTrigger.value,
                            model.selectedSchedule.value,
                            model.selectedStatus.value,
                            model.selectedEmployee.value,
                            model.selectedStartDate.value,
                            model.selectedEndDate.value,
                            model.schedules,
                            model.statusOptions,
                            model.employeeOptions.value?.employees,
                            model.dateRangeOptions,
                        ) { scheduleId, requestId, employeeId, startDate, endDate ->
                            model.handleOnFilterChange(
                                scheduleId,
                                requestId,
                                employeeId,
                                startDate,
                                endDate
                            )
                        }

                    }
                    when {
                        // An error takes precedence over every other state; retry resets the list
                        // but does not call the caller's callback.
                        errorMessage != null -> {
                            ErrorScreen(
                                errorMessage,
                                onRetry = {
                                    model.resetAndFetch()
                                })
                        }

                        // No response and no error means the first fetch is still running, and the
                        // loading overlay covers it, so nothing is drawn here.
                        timeOffWrapper == null -> {

                        }

                        // verticalScroll makes the empty state scrollable, so the pull gesture
                        // still reaches PullToRefresh when there are no rows.
                        timeoffList.isEmpty() && !model.isFiltered() -> {
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState()),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                content = {
                                    Text(
                                        text = stringResource(R.string.timeoff_request_empty_list),
                                        modifier = Modifier.padding(horizontal = 20.dp),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.bodyLarge,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                    if (PermissionUtil.addEditOwnTimeoff()){
                                        // Shown only to users allowed to add or edit their own
                                        // time off. It passes null to EditTimeOffRequestRoute, and
                                        // navigation is skipped if no navController is set.
                                        WfmButton(
                                            modifier = Modifier
                                                .padding(horizontal = 110.dp,vertical = 20.dp)
                                                .fillMaxWidth(),
                                            value = stringResource(R.string.request_timeoff),
                                            onClick = {
                                                NavControllerDelegate.navController?.navigate(
                                                    EditTimeOffRequestRoute(null)
                                                )
                                            })
                                    }
                                },

                                )
                        }

                        // An empty result while filtered gets a no-match message instead of the
                        // request button.
                        timeoffList.isEmpty() && model.isFiltered() -> {
                            EmptyScreen(
                                icon = painterResource(R.drawable.no_data),
                                text = stringResource(R.string.no_results_match)
                            )
                        }

                        else -> {
                            // The list uses the view model's lazyListState, so the scroll position
                            // survives recomposition and the bottom check above reads the same
                            // state.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(horizontal = 16.dp),
                                state = model.lazyListState.value,
                                verticalArrangement = Arrangement.spacedBy(
                                    ListItemDefaults.SegmentedGap
                                ),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                contentPadding = PaddingValues(bottom = 20.dp)
                            ) {
                                // Keys come from each request's id, which must be non-null. The
                                // index and list size let each row style itself by its position.
                                itemsIndexed(timeoffList, key = { _, item ->
                                    item.id!!
                                }) { index, timeoffRequest ->
                                    TimeoffRequestRowItem(
                                        timeoffRequest,
                                        index,
                                        timeoffList.size
                                    )

                                }
                                // While a further page is loading, a spinner row is appended after
                                // the existing items.
                                if (model.isLoading.value) {
                                    item {
                                        LoadingIndicator(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(8.dp)
                                                .wrapContentSize(Alignment.CenterStart)
                                        )
                                    }
                                }


                            }
                        }
                    }


                }


            })

    }

    )
}
