/*
 * Lists the open shifts the user can pick up. The shifts are fetched when the screen enters
 * composition and grouped by the month-and-year key from the view model. A heading is shown for
 * each group, followed by that group's shifts. Pulling down sets isRefreshing before it fetches
 * again. Tapping a shift navigates to its detail with the value from getShift. OpenShiftContent
 * picks the error, the empty state or the list, in that order.
 */
package com.zoho.shifts.screen.openShift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.PositionWithScheduleUsingDot
import com.zoho.shifts.component.PullToRefresh
import com.zoho.shifts.model.OpenShiftDetailRoute
import com.zoho.shifts.model.OpenShiftModel
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.ui.theme.customSegmentedShape
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The open shifts the user can pick up (OpenShiftRoute), grouped by month; pulling down reloads.
 */
@Composable
fun OpenShiftScreen(openShiftViewModel: OpenShiftViewModel = viewModel()) {
    // Keyed on Unit, so the fetch runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        openShiftViewModel.fetchOpenShift()
    }
    // groupBy keeps the order in which keys first appear, and the order within each group. For
    // example, shifts on 3 March, 20 March and 1 April give a March group of two, then an April
    // group of one. A null list gives an empty map.
    val grouped = openShiftViewModel.openShifts.value.orEmpty().groupBy { openShiftViewModel.getMonthAndYear(it.start_time) }
    Scaffold(topBar = ComposableSingletons.topAppBar) { padding ->
        PullToRefresh(
            isRefreshing = openShiftViewModel.isRefreshing.value,
            onRefresh = {
                openShiftViewModel.isRefreshing.value = true
                openShiftViewModel.fetchOpenShift()
            },
            modifier = Modifier.padding(padding)
        ) {
            // OpenShiftOverlay returns a composable that is invoked at once. A null error becomes
            // "", which the content treats as no error.
            OpenShiftOverlay(openShiftViewModel, openShiftViewModel.errorMessage.value.orEmpty(), grouped)()
        }
    }
}

/**
 * The error with a retry, the empty state once loaded, or the shifts under their month headings.
 */
@Composable
internal fun OpenShiftContent(
    errorMessage: String,
    groupedOpenShifts: Map<String, List<OpenShiftModel>>,
    openShiftViewModel: OpenShiftViewModel
) {
    // An error wins even when shifts from an earlier load are still held.
    if (errorMessage.isNotEmpty()) {
        // Retry fetches directly, without setting isRefreshing.
        ErrorScreen(message = errorMessage, onRetry = { openShiftViewModel.fetchOpenShift() })
        return
    }
    // The == true check means a list not loaded yet (null) falls through to the list; only a
    // loaded, empty list shows the empty screen.
    if (openShiftViewModel.openShifts.value?.isEmpty() == true) {
        EmptyScreen(icon = painterResource(R.drawable.open_shift), text = stringResource(R.string.no_shifts_found))
        return
    }
    // The list state comes from the view model, so the scroll position is kept there rather than
    // in this composition.
    LazyColumn(
        state = openShiftViewModel.lazyListState.value,
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(ListItemDefaults.SegmentedGap)
    ) {
        // For each month: one heading item, then one row per shift.
        groupedOpenShifts.forEach { (month, shifts) ->
            item { Text(month, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(vertical = 12.dp)) }
            // The index and the group size give customSegmentedShape the row's place within its
            // month.
            itemsIndexed(shifts) { index, shift ->
                SegmentedListItem(
                    onClick = {
                        NavControllerDelegate.navController?.navigate(OpenShiftDetailRoute(openShiftViewModel.getShift(shift)))
                    },
                    shapes = customSegmentedShape(index, shifts.size),
                    contentPadding = segmentedListPaddingValue,
                    colors = ListItemDefaults.segmentedColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLowest),
                    supportingContent = { PositionWithScheduleUsingDot(shift.position, shift.schedule, shift.job_site) },
                    content = {
                        Text(
                            DateTimeUtil.formatDate(shift.start_time) + ", " + DateTimeUtil.formatShiftTime(shift.start_time, shift.end_time),
                            style = MaterialTheme.typography.bodyLarge.emphasized()
                        )
                    }
                )
            }
        }
        // A trailing spacer item ends the list.
        item(content = ComposableSingletons.spacerItem)
    }
}
