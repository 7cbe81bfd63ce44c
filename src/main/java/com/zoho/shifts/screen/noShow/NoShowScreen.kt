/*
 * Shows the no-show shift list from NoShowViewModel, with pull-to-refresh, a loading overlay, an
 * error screen with retry and an empty state. The composable reads the view model's MutableState
 * values, so each change the view model makes recomposes it. fetchNoShow runs once when the screen
 * appears, and again on pull-to-refresh or on the error screen's retry.
 */
package com.zoho.shifts.screen.noShow

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import com.zoho.shifts.screen.ErrorScreen

@Composable
fun NoShowScreen(noShowViewModel: NoShowViewModel = viewModel()) {
    val errorMessage = noShowViewModel.errorMessage.value
    val noShow = noShowViewModel.noShow.value

    // Keying on Unit runs the fetch only on first composition, not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        noShowViewModel.fetchNoShow()
    }

    // isRefreshing is set before fetching so the overlay condition below is false and only the
    // pull indicator shows; fetchNoShow clears the flag on both success and failure.
    PullToRefresh(isRefreshing = noShowViewModel.isRefreshing.value, onRefresh = {
        noShowViewModel.isRefreshing.value = true
        noShowViewModel.fetchNoShow()
    }) {
        ViewWithLoadingOverlay(
            modifier = Modifier,
            isLoading = noShowViewModel.isLoading.value && !noShowViewModel.isRefreshing.value
        ) {
            when {
                // The error is checked first, so a failed fetch shows the error screen even if an
                // older list is still held in noShow.
                errorMessage != null -> {
                    ErrorScreen(message = noShowViewModel.errorMessage.value ?: "") {
                        noShowViewModel.fetchNoShow()
                    }
                }
                // Null means no result has been stored yet, so nothing is drawn while the overlay
                // shows loading.
                noShow == null -> {}
                noShow.isEmpty() -> {
                    EmptyScreen(
                        icon = painterResource(R.drawable.schedule),
                        text = stringResource(R.string.no_show_empty_list)
                    )
                }
                else -> {
                    LazyColumn(
                        state = noShowViewModel.lazyListState.value,
                        modifier = Modifier.fillMaxSize().padding(16.dp),
                        contentPadding = PaddingValues(top = 16.dp, bottom = 20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Items are keyed by shift_id, which must be unique across the list
                        // because LazyColumn rejects duplicate keys.
                        itemsIndexed(noShow, key = { _, it -> it.shift_id }) { index, noShowModel ->
                            NoShowItem(noShowModel, index = index, size = noShow.size)
                        }
                    }
                }
            }
        }
    }
}
