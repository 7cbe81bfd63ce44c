/*
 * Shows the offer requests list held by OfferRequestViewModel. It reloads on every ON_START and on
 * pull-to-refresh, and each time it also asks the caller to refresh pending actions. When the list
 * is scrolled to its bottom, it loads the next page. Below an optional filter row, the model's
 * state picks one outcome: an error with retry, a blank area before the first response, one of two
 * empty screens, or the paged list.
 */
package com.zoho.shifts.screen.offerRequest

import com.zoho.shifts.component.LoadingIndicator
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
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
fun OfferRequestScreen(fetchPendingActionsOrApprovals: () -> Unit, model: OfferRequestViewModel = viewModel()) {
    // Equal entries are dropped before rendering, so offersSize and each row's index refer to this
    // deduplicated list.
    val offers = model.offer.value.distinct()
    val errorMessage = model.errorMessage.value
    val offerWrapper = model.offerWrapper.value

    // While a filter is active the row stays visible even if nothing matches, so the user can
    // still change or clear it. With no filter and no offers, it is hidden.
    val canShowFilter = offers.isNotEmpty() || model.isFiltered()

    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        model.resetAndFetch()
        fetchPendingActionsOrApprovals()
    }

    // derivedStateOf reads the layout info on every scroll but only notifies when the Boolean
    // flips, so the effect below restarts on transitions rather than every frame.
    val reachedBottom by remember {
        derivedStateOf { PaginationUtil.hasReachedBottom(model.lazyListState.value.layoutInfo) }
    }

    // Runs each time reachedBottom changes. For example, if meta.page is 2 and more pages exist,
    // it requests page 3. Staying at the bottom does not fetch again until the list leaves the
    // bottom and comes back.
    LaunchedEffect(reachedBottom) {
        if (reachedBottom) {
            val meta = offerWrapper?.meta
            if (meta != null && PaginationUtil.hasMorePage(meta)) {
                model.fetchOffer(meta.page + 1)
            }
        }
    }
    // Remembered here so the filter row keeps its scroll position across recompositions. The
    // list's own state lives in the model instead.
    val filterState = rememberLazyListState()
    PullToRefresh(
        isRefreshing = model.isRefreshing.value,
        onRefresh = {
            model.isRefreshing.value = true
            model.resetAndFetch()
            fetchPendingActionsOrApprovals()
        }
    ) {
        ViewWithLoadingOverlay(
            Modifier,
            isLoading = offerWrapper == null && !model.isRefreshing.value && model.isLoading.value
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (canShowFilter) {
                    RequestsFilterRow(
                        filterState,
                        model.selectedStatus.value,
                        model.selectedEmployee.value,
                        model.statusOptions,
                        model.employeeOptions.value?.employees,
                    ) { statusId, employeeId ->
                        model.handleOnFilterChange(statusId, employeeId)
                    }
                }
                // An error takes precedence over any offers already loaded.
                if (errorMessage != null) {
                    ErrorScreen(errorMessage) {
                        model.resetAndFetch()
                    }
                } else if (offerWrapper == null) {
                    // Nothing to show until the first response has arrived.
                } else if (offers.isEmpty() && !model.isFiltered()) {
                    EmptyScreen(painterResource(R.drawable.offer), stringResource(R.string.offer_request_empty_list))
                } else if (offers.isEmpty() && model.isFiltered()) {
                    EmptyScreen(painterResource(R.drawable.no_data), stringResource(R.string.no_results_match))
                } else {
                    val offersSize = offers.size
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                        state = model.lazyListState.value,
                        verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        contentPadding = PaddingValues(bottom = 20.dp),
                    ) {
                        itemsIndexed(offers, key = { _, offer -> offer.id }) { index, offer ->
                            OfferRequestRowItem(offer, index, offersSize)
                        }

                        // The trailing row shows while a further page is loading, below the items
                        // already listed.
                        if (model.isLoading.value) item { LoadingIndicator() }
                    }
                }
            }
        }
    }
}
