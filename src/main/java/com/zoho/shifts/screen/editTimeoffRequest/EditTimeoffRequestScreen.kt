/*
 * Builds the screen for editing a time-off request. The composable gets a view model built from
 * the optional id and reads its state values. Keyed effects rerun the balance-preview and type
 * fetches when those values change. The content sits in a scaffold with a top bar and an overlay
 * driven by the view model's loading flag. Small helpers draw icon-led warning and error rows and
 * pick the text shown for the time-off type.
 */
package com.zoho.shifts.screen.editTimeoffRequest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zoho.shifts.R
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.TimeoffType
import com.zoho.shifts.util.PermissionUtil

@Composable
fun EditTimeOffRequestScreen(
    id: String?,
    model: EditTimeoffRequestViewModel = viewModel(
        factory = viewModelFactory {
            // viewModel() returns the existing instance for this owner, so this initializer runs
            // only on first creation and a later different id does not rebuild it.
            initializer { EditTimeoffRequestViewModel(id) }
        }
    )
) {
    val timeoffDetail = model.timeoff
    // These plain values become effect keys below; on each recomposition a changed key cancels the
    // running effect and starts a fresh one.
    val timeoff = timeoffDetail.value

    val balancePreview = model.previewBalance
    val previewBalance = balancePreview.value

    val isFullyDayValue = model.isAllDay
    val isFullyDay = isFullyDayValue.value

    val startTimeState = model.startTime
    val startTime = startTimeState.value

    val endTimeState = model.endTime
    val endTime = endTimeState.value

    // Single unified effect - fetches preview whenever relevant state changes
    LaunchedEffect(
        timeoff.employee_id,
        timeoff.type_id,
        isFullyDay,
        timeoff.start_date,
        timeoff.end_date,
        startTime,
        endTime
    ) {
        // For example, switching all-day from false to true, or editing either time, cancels any
        // in-flight preview fetch and requests a new one.
        model.fetchPreviewBalance()
    }

    // Separate effect for timeoff types when employee changes
    LaunchedEffect(timeoff.employee_id) {
        // Keyed only on the employee, so date or time edits do not refetch types, while the first
        // composition and any employee change do.
        model.fetchTimeoffTypes()
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { EditTimeOffRequestTitle(timeoff)() },
                navigationIcon = navigationBackButtonLambda,
            )
        }) {
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(it)
                .consumeWindowInsets(it)
                .imePadding(),
            isLoading = model.isloading.value,
        ) {
            EditTimeOffRequestScreenContent(
                timeoff = timeoff,
                startTime = startTime,
                endTime = endTime,
                balancePreview = previewBalance,
                isAllDay = isFullyDay,
                editTimeoffRequestViewModel = model
            )
        }
    }
}

@Composable
fun WarningItem(text: String?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Aligning the icon to Top overrides the row's vertical centering, keeping it beside the
        // first line when the text wraps.
        Icon(
            painter = painterResource(R.drawable.warning),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Top),
            tint = MaterialTheme.colorScheme.onErrorContainer
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = text ?: "",
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun ErrorItem(error: String?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.info),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.Top),
            tint = MaterialTheme.colorScheme.onErrorContainer
        )
        Text(
            text = error ?: "",
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun getTimeOffTypeValue(timeoffTypes: List<TimeoffType>?, selectedType: String?): String {
    // A null list and an empty list get the same message, with the wording chosen by
    // PermissionUtil.addeditTimeoff().
    if (timeoffTypes.isNullOrEmpty()) {
        return if (PermissionUtil.addeditTimeoff())
            stringResource(R.string.no_timeoff_type_for_employee)
        else
            stringResource(R.string.no_timeoff_type_for_you)

    }
    // Otherwise the selected value is returned as given, without checking it against the list;
    // null yields an empty string.
    return selectedType ?: ""
}
