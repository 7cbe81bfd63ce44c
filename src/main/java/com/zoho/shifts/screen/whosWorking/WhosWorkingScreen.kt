/*
 * Shows who is working from state held in WhosWorkingViewModel, and starts a fetch on first
 * composition, on pull-to-refresh and on retry. The body shows one of four views: an error,
 * nothing while the data is null, an empty placeholder, or a list.
 */
package com.zoho.shifts.screen.whosWorking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.WhosWorkingModel
import com.zoho.shifts.screen.ErrorScreen

@Composable
fun WhosWorkingScreen(model: WhosWorkingViewModel = viewModel()) {
    // Reading .value subscribes this composable to later changes of the list and the message.
    val whosWorking = model.whosWorking.value
    val errorMessage = model.errorMessage.value

    // Keyed on Unit, so it fetches once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchWhosWorking()
    }

    // Sets refreshing first so the pull indicator shows; the view model clears it on both success
    // and failure.
    PullToRefresh(model.isRefreshing.value, { model.isRefreshing.value = true;model.fetchWhosWorking() }) {
    ViewWithLoadingOverlay(Modifier, isLoading = model.isLoading.value && !model.isRefreshing.value) {
        // Error is checked first, so after a failed fetch the kept list stays hidden until a fetch
        // succeeds.
        if (errorMessage != null) {
            ErrorScreen(message = model.errorMessage.value ?: "", onRetry = { model.fetchWhosWorking() })
        } else if (whosWorking == null) {
            // nothing to show
        } else if (whosWorking.isEmpty()) {
            EmptyScreen(painterResource(R.drawable.whos_working), stringResource(R.string.whos_working_empty_list))
        } else {

            // Scroll position lives in the view model, so it lasts as long as that view model
            // does.
            val lazyState = model.lazyListState.value
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                state = lazyState,
                contentPadding = PaddingValues(top = 16.dp, bottom = 20.dp),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Items are keyed by id, which must be unique within the list; each item gets its
                // index and the total count.
                itemsIndexed(whosWorking, key = { _, item -> item.id }) { index, whosWorkingModel ->
                    WhosWorkingItem(whosWorkingModel, index, whosWorking.size)
                }
            }
        }
    } }
}
