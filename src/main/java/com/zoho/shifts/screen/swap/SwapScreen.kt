/*
 * Shows the swap screen for one shift. SwapScreen gets a SwapViewModel built from the shiftDetail
 * string and starts loading swap options once. It draws SwapScreenContent inside a scaffold, with
 * a loading overlay covering the body while the model reports loading. SwapItem draws one swap
 * option as a segmented list row: its date and time, the employee, its position details, and a
 * radio button that is on when the option's id equals selectedToShiftId.
 */
package com.zoho.shifts.screen.swap

import com.zoho.shifts.R
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.component.TopBar
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.component.RadioButton
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SegmentedListItem
import com.zoho.shifts.model.SwapOption
import com.zoho.shifts.ui.theme.emphasized
import com.zoho.shifts.ui.theme.segmentedListPaddingValue
import com.zoho.shifts.util.DateTimeUtil

/**
 * The default viewModel initializer runs only when no SwapViewModel exists yet for the current
 * ViewModelStoreOwner, so a later, different shiftDetail does not rebuild the model.
 */
@Composable
fun SwapScreen(
    shiftDetail: String,
    swapViewModel: SwapViewModel = viewModel { SwapViewModel(shiftDetail) }
) {
    val shift = swapViewModel.shift.value

    // Keyed on Unit, the fetch starts when the screen enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        swapViewModel.fetchSwapOptions()
    }

    // The scaffold padding is applied and then consumed, so imePadding adds only the part of the
    // keyboard inset that the scaffold padding does not already cover.
    Scaffold(
        topBar = { TopBar(title = stringResource(R.string.swap)) },
    ) { paddingValues ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .imePadding(),
            isLoading = swapViewModel.isLoading.value,
            content = { SwapScreenContent(swapViewModel, shift) },
        )
    }
}

@Composable
fun SwapItem(
    swapOption: SwapOption,
    onClick: () -> Unit,
    selectedToShiftId: String
) {
    // The row keeps no selection state of its own; the caller decides what a tap changes through
    // onClick and passes the chosen id back in.
    SegmentedListItem(
        onClick = onClick,
        values = segmentedListPaddingValue,
        overlineContent = {
            Text(
                text = DateTimeUtil.formatDate(swapOption.start_time) + ", " + DateTimeUtil.formatShiftTime(
                    swapOption.start_time,
                    swapOption.end_time
                ),
                modifier = Modifier
                    .padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.emphasized(),
            )
        },
        headlineContent = {
            Text(
                text = swapOption.employee,
                modifier = Modifier
                    .padding(bottom = 2.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        supportingContent = {
            PositionWithScheduleUsingAt(
                position = swapOption.position,
                schedule = swapOption.schedule,
                jobsite = swapOption.job_site
            )
        },
        leadingContent = {
            RadioButton(
                selected = selectedToShiftId == swapOption.id
            )
        }
    )
}
