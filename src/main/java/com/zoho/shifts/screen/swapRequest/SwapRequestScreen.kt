/*
 * Draws the swap-request screen from state held in SwapRequestViewModel: an optional filter row
 * above an error view, an empty state, or a paged list. Each lifecycle start and each
 * pull-to-refresh resets the model, refetches, and calls the passed-in callback for pending
 * actions or approvals. Scrolling to the bottom of the model's list state asks for the next page
 * while PaginationUtil reports more pages in the wrapper's meta. The model's swap, swapWrapper,
 * errorMessage, isLoading and isRefreshing values choose which branch is drawn.
 */
package com.zoho.shifts.screen.swapRequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.requests.RequestsFilterRow
import com.zoho.shifts.util.PaginationUtil

@Composable
fun SwapRequestScreen(
    fetchPendingActionsOrApprovals : () -> Unit,
    model : SwapRequestViewModel = viewModel()
) {
    // distinct drops entries equal to one already listed, but the LazyColumn keys rows by item.id,
    // so ids must also be unique within the list.
    val swapList = model.swap.value.distinct()
    val swapListWrapper = model.swapWrapper.value
    val errorMessage = model.errorMessage.value
    // The row also shows when a filter is active and the result is empty, so the user can still
    // change or clear the filter.
    val filterMode = (swapList.isNotEmpty() || model.isFiltered())

    // This runs on every ON_START, including a return from the background, so the list is reset
    // and fetched again each time.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.resetAndFetch()
        fetchPendingActionsOrApprovals.invoke()
    }


    // derivedStateOf reads the live layoutInfo but only triggers recomposition when the boolean
    // result flips.
    val reachedBottom by remember {derivedStateOf { PaginationUtil.hasReachedBottom(model.lazyListState.value.layoutInfo) }}

    // Keyed on the flag, the effect restarts only on a flip. After a page is appended the bottom
    // moves away, so the flag must go false and then true again before another page is requested.
    LaunchedEffect(reachedBottom) {

        if(reachedBottom){
            model.swapWrapper.value?.meta?.let { meta ->

                if (PaginationUtil.hasMorePage(meta)) {
                    // For example, meta.page 2 requests page 3.
                    model.fetchSwap(meta.page + 1)
                }
            }

        }
    }

    val horizontalLazyListState = rememberLazyListState()


    // isRefreshing is set before the fetch so the overlay condition below stays false during a
    // pull-to-refresh.
    PullToRefresh(isRefreshing = model.isRefreshing.value,
        onRefresh = {
            model.isRefreshing.value = true
            model.resetAndFetch()
            fetchPendingActionsOrApprovals()
        }){

        // The overlay covers only the first load, when no wrapper exists yet. Refreshes use the
        // pull indicator, and later pages use the loader at the end of the list.
        ViewWithLoadingOverlay(modifier = Modifier, isLoading = (swapListWrapper == null && !model.isRefreshing.value && model.isLoading.value)){

            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {

                // filter row
                if (filterMode){
                    RequestsFilterRow(
                        listState = horizontalLazyListState,
                        selectedStatusId = model.selectedStatus.value,
                        selectedEmployeeId = model.selectedEmployee.value,
                        statusList = model.statusOptions,
                        employeeList = model.employeeOptions.value?.employees,
                        onFilterChange = { statusId, employeeId ->
                            model.handleOnFilterChange(statusId, employeeId)
                        }
                    )
                }

                // error screen
                if (errorMessage != null) {
                    ErrorScreen(message = errorMessage){
                        // A retry resets and fetches only the swaps and does not call
                        // fetchPendingActionsOrApprovals.
                        model.resetAndFetch()
                    }
                }

                // swap requests list
                else {

                    // Until the first response arrives, nothing is drawn below the filter row.
                    if(swapListWrapper==null){ return@Column }

                    // No items and no filter means there is no data at all.
                    if (swapList.isEmpty() && !model.isFiltered()) {
                        EmptyScreen(icon = painterResource(R.drawable.swap),
                            text = stringResource(R.string.swap_request_empty_list))
                        return@Column
                    }

                    // No items under an active filter gets a separate no-results message.
                    if (swapList.isEmpty() && model.isFiltered()) {
                        EmptyScreen(
                            icon = painterResource(R.drawable.no_data),
                            text = stringResource(R.string.no_results_match))

                        return@Column
                    }

                    LazyColumn(
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        state = model.lazyListState.value,
                        verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        contentPadding = PaddingValues(bottom = 20.dp)
                    ) {
                        // Stable id keys keep each row's state when pages are appended or the list
                        // is reset.
                        itemsIndexed(swapList, key = { _, item -> item.id }) { index, item ->

                            SwapRequestRowItem(
                                item,
                                index, swapList.size
                            )
                        }

                        // show loader if loading true (apart from pull to refresh)
                        if (model.isLoading.value) {
                            // Shown after the rows while a load is in progress.
                            item {
                                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                    CircularProgressIndicator()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
