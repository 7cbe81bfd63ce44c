/*
 * Renders the drop request list from DropRequestViewModel state, showing an error view, nothing,
 * one of two empty views or a paged list. The model owns all list, filter, loading and scroll
 * state, and the screen only reads it and forwards actions. On every ON_START and every
 * pull-to-refresh, the model is reset and refetched, and the caller's pending-actions callback
 * also runs. Scrolling to the bottom requests the next page, using the meta from the last
 * response. When shown, the filter row sits above the body and passes the chosen status and
 * employee to the model.
 */
package com.zoho.shifts.screen.dropRequest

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

// to display drop request screen
@Composable
fun DropRequestScreen(
  fetchPendingActionsOrApprovals: () -> Unit,
  model: DropRequestViewModel = viewModel()
) {

  // distinct() keeps only the first of any equal items, so the rows and the size passed to them
  // count each entry once.
  val drop = model.drop.value.distinct()
  val error = model.errorMessage.value
  val data = model.dropWrapper.value

  // The filter row also stays visible when a filter is active but matched nothing, so the user can
  // still change it.
  val showFilters =
    drop.isNotEmpty() || model.isFiltered()

  // fetching the drop request data on screen start
  LifecycleEventEffect(Lifecycle.Event.ON_START) {
    model.resetAndFetch()
    fetchPendingActionsOrApprovals()
  }
  // observing the scroll to automatically fetch the data.
  val shouldPaginate = remember {
    // derivedStateOf re-reads the layout on each change but only notifies readers when the
    // bottom-reached result flips.
    derivedStateOf {
      PaginationUtil.hasReachedBottom(model.lazyListState.value.layoutInfo)
    }
  }

  // Keyed on the boolean, the effect reruns on each flip and acts only on a flip to true. For
  // example, with meta.page 2 and more pages available, it requests page 3. With no data or no
  // meta, nothing is fetched.
  LaunchedEffect(shouldPaginate.value) {
    if (shouldPaginate.value) {
      data?.meta?.let {
        if (PaginationUtil.hasMorePage(it)) {
          model.fetchDrop(it.page + 1)
        }
      }
    }
  }

  val filterlazyListState = rememberLazyListState()

  // pull to refresh to call the refresh method
  PullToRefresh(isRefreshing = model.isRefreshing.value,
    onRefresh = {
      model.isRefreshing.value = true
      model.resetAndFetch()
      fetchPendingActionsOrApprovals()
    }
  ) {
    // The overlay appears only for the first load. It stays hidden once data exists, or while
    // pull-to-refresh shows its own indicator.
    ViewWithLoadingOverlay(
      isLoading = data == null && !model.isRefreshing.value && model.isLoading.value,
      modifier = Modifier
    ) {
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        if (showFilters) {
          RequestsFilterRow(
            listState = filterlazyListState,
            selectedStatusId = model.selectedStatus.value,
            statusList = model.statusOptions,
            selectedEmployeeId = model.selectedEmployee.value,
            employeeList = model.employeeOptions.value?.employees,
            onFilterChange = { status, employee ->
              model.handleOnFilterChange(status, employee)
            }
          )
        }
        // Error takes priority over every other state. Its retry resets and fetches but does not
        // call the pending-actions callback.
        if (error != null) ErrorScreen(error) {
          model.resetAndFetch()
        }
        else if (data == null) {
        }
        else if (drop.isEmpty() && !model.isFiltered()) {
          // There are two empty states: no drops at all, and no drops matching the current
          // filters.
          EmptyScreen(
            icon = painterResource(R.drawable.drop),
            text = stringResource(R.string.drop_request_empty_list),
          )
        } else if (drop.isEmpty() && model.isFiltered()) {
          EmptyScreen(
            icon = painterResource(R.drawable.no_data),
            text = stringResource(R.string.no_results_match)
          )
        }
        // data mapping to the drop request list item
        else {
          LazyColumn(
            state = model.lazyListState.value,
            contentPadding = PaddingValues(bottom = 20.dp),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap),
            modifier = Modifier
              .fillMaxSize()
              .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {

            // Item ids serve as Compose keys, which must be unique within the list. Index and size
            // let each row know its position.
            itemsIndexed(
              items = drop,
              key = { _, item -> item.id }
            ) { index, it ->
              DropRequestRowItem(
                item = it,
                index = index,
                size = drop.size
              )
            }

            if (model.isLoading.value) {
              item {
              }
            }
          }
        }
      }
    }
  }
}
