/*
 * Shows the open-shift request list with a status filter row, paging and pull-to-refresh, all
 * driven by one OpenShiftRequestViewModel. OpenShiftRequestScreen calls resetAndFetch on start, on
 * pull and on chip choice, and asks for the next page when the list reaches its bottom. It passes
 * a de-duplicated list to OpenShiftRequestScreenContent, which shows an error, one of two empty
 * screens, or the list. The view model's lazyListState, isLoading, isRefreshing and selectedStatus
 * are shared by all three composables.
 */
package com.zoho.shifts.screen.openShiftRequest

import com.zoho.shifts.screen.timeoffRequest.Status
import androidx.compose.material3.Text
import com.zoho.shifts.util.PaginationUtil
import com.zoho.shifts.component.PullToRefresh
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.Lifecycle
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.OpenShiftRequestModel
import com.zoho.shifts.model.OpenShiftRequestWrapper
import com.zoho.shifts.screen.ErrorScreen

/**
 * When errorMessage and openShiftWrapper are both null, nothing is drawn below the filter row, so
 * only the overlay shows.
 */
@Composable
private fun OpenShiftRequestScreenContent(
    openShiftRequestViewModel: OpenShiftRequestViewModel,
    openShift: List<OpenShiftRequestModel>,
    errorMessage: String?,
    openShiftWrapper: OpenShiftRequestWrapper?,
    horizontalLazyListState: LazyListState,
    canShowFilter: Boolean
) {
    // The blocking overlay appears only before the first response arrives and never during a pull.
    // Later page loads use the footer spinner, and pulls use the pull indicator.
    ViewWithLoadingOverlay(
        Modifier,
        isLoading = openShiftWrapper == null && !openShiftRequestViewModel.isRefreshing.value
                && openShiftRequestViewModel.isLoading.value
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Because canShowFilter stays true while a filter is active, the chips remain visible
            // even when the filter empties the list, so another status can still be chosen.
            if (canShowFilter)
                LazyRow(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 8.dp,
                        bottom = 20.dp
                    ),
                    state = horizontalLazyListState
                ) {
                    openShiftRequestViewModel.statusOptions.forEach { status ->
                        item { OpenShiftRequestStatusItem(openShiftRequestViewModel, status) }
                    }
                }
            // An error takes precedence over any data. Since apply returns the non-null message,
            // the elvis branch is skipped, and retry reloads from the first page.
            errorMessage?.apply {
                ErrorScreen(errorMessage) {
                    openShiftRequestViewModel.resetAndFetch()
                }
            } ?: openShiftWrapper?.run {
                // isFiltered separates "no requests at all" from "none match this status", and
                // each case gets its own image and text.
                if (openShift.isEmpty() && !openShiftRequestViewModel.isFiltered) {
                    EmptyScreen(
                        painterResource(R.drawable.open_shift),
                        stringResource(R.string.open_shift_request_empty_list)
                    )
                } else if (openShift.isEmpty() && openShiftRequestViewModel.isFiltered){
                    EmptyScreen(
                        painterResource(R.drawable.no_data),
                        stringResource(R.string.no_results_match)
                    )
                } else {
                    // This list uses the view model's lazyListState, which is the same state the
                    // bottom check in OpenShiftRequestScreen reads.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        state = openShiftRequestViewModel.lazyListState.value,
                        contentPadding = PaddingValues(bottom = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Lazy keys must be unique, so each id may appear only once in openShift.
                        itemsIndexed(
                            items = openShift,
                            key = { _, item ->
                                item.id
                            }
                        ) { index, item ->
                            OpenShiftRequestRowItem(item, index, openShift.size)
                        }
                        // While a further page loads, a spinner row is appended below the last
                        // item.
                        if (openShiftRequestViewModel.isLoading.value)
                            item {
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = 24.dp),
                                    contentAlignment = Alignment.Center
                                ) { CircularProgressIndicator() }
                            }
                    }
                }
            }
        }
    }
}

/**
 * The open-shift pick-up requests tab of RequestsScreen: reloaded whenever it comes to the front,
 * a page more when scrolled to the bottom, and by pulling down.
 */
@Composable
fun OpenShiftRequestScreen(
    fetchPendingActionsOrApprovals: () -> Unit,
    openShiftRequestViewModel: OpenShiftRequestViewModel = viewModel()
) {
    // distinct() drops entries that equal an earlier one and keeps the first-seen order.
    val openShift = openShiftRequestViewModel.openShift.value.distinct()
    val openShiftWrapper = openShiftRequestViewModel.openShiftWrapper.value
    // This runs on every ON_START, so coming back to the screen reloads page one and also calls
    // the pending-actions callback.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        openShiftRequestViewModel.resetAndFetch()
        fetchPendingActionsOrApprovals.invoke()
    }
    // derivedStateOf recomputes only when the layout info changes. The effect below restarts only
    // when the Boolean flips, so one arrival at the bottom requests one page, not one per frame.
    val reachedBottom by remember { derivedStateOf { PaginationUtil.hasReachedBottom(openShiftRequestViewModel.lazyListState.value.layoutInfo) } }
    LaunchedEffect(reachedBottom) {
        if (reachedBottom) {
            // The current page comes from the last response's meta. For example, page 2 with more
            // pages left requests page 3. With no meta yet, nothing is requested.
            openShiftRequestViewModel.openShiftWrapper.value?.meta?.let { meta ->
                if (PaginationUtil.hasMorePage(meta)) {
                    openShiftRequestViewModel.fetchOpenShift(meta.page + 1)
                }
            }
        }
    }
    // isRefreshing is set before resetAndFetch, which keeps the overlay condition false so only
    // the pull indicator shows.
    PullToRefresh(
        isRefreshing = openShiftRequestViewModel.isRefreshing.value,
        onRefresh = {
            openShiftRequestViewModel.isRefreshing.value = true
            openShiftRequestViewModel.resetAndFetch()
            fetchPendingActionsOrApprovals()
        }
    ) {
        // Remembering horizontalLazyListState here keeps the chip row's scroll position across
        // recompositions.
        OpenShiftRequestScreenContent(
            openShiftRequestViewModel = openShiftRequestViewModel,
            openShift = openShift,
            errorMessage = openShiftRequestViewModel.errorMessage.value,
            openShiftWrapper = openShiftWrapper,
            horizontalLazyListState = rememberLazyListState(),
            canShowFilter = openShift.isNotEmpty() || openShiftRequestViewModel.isFiltered
        )
    }
}

/**
 * One status in the filter row; choosing it lists the requests with that status from the first page.
 */
@Composable
internal fun OpenShiftRequestStatusItem(openShiftRequestViewModel: OpenShiftRequestViewModel, status: Status) {
    // Selection is matched by status id. selectedStatus is set before resetAndFetch runs, and
    // tapping the chip that is already selected still reloads.
    androidx.compose.material3.FilterChip(
        modifier = Modifier.padding(end = 8.dp),
        selected = openShiftRequestViewModel.selectedStatus.value == status.id,
        onClick = {
            openShiftRequestViewModel.selectedStatus.value = status.id
            openShiftRequestViewModel.resetAndFetch()
        },
        label = { Text(status.name) }
    )
}
