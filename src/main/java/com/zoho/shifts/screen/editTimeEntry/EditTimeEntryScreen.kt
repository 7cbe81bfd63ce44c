/*
 * Compose UI for creating or editing one time entry, driven by an EditTimeEntryViewModel.
 * EditTimeEntryScreen builds or reuses the view model, starts the employee fetch once, and wraps
 * the form in a scaffold whose title and loading overlay follow the view model's state.
 * EmployeePicker and DateRow are form rows that read from the view model and write changes back
 * through it. Both rows are locked when the view model reports shiftAlreadySet.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.util.DateTimeUtil

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditTimeEntryScreen(
    timeEntryId: String?,
    employeeId: String? = null,
    fromAllTimesheet: Boolean = false,
    model: EditTimeEntryViewModel = viewModel {
        // The viewModel initializer runs only when no instance exists yet for this owner, so later
        // calls with different arguments reuse the first view model.
        EditTimeEntryViewModel(timeEntryId, employeeId, fromAllTimesheet)
    }
) {
    // Reading .value during composition subscribes the screen to this state, so the title and form
    // recompose when the entry changes.
    val timeEntryDetail = model.timeEntryDetail.value

    // Keyed on Unit, so the fetch starts once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchEmployees(fromAllTimesheet)
    }

    Scaffold(topBar = {
        TopAppBar(
            title = {
                if (timeEntryDetail?.id == null) {
                    // A null detail (nothing loaded yet) and a detail without an id both count as
                    // a new entry.
                    NavigationBarTitle(stringResource(R.string.new_time_entry))
                } else {
                    NavigationBarTitle(stringResource(R.string.edit_time_entry))
                }
            },
            navigationIcon = {
                val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
    }) { scaffoldInnerPadding ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(scaffoldInnerPadding)
                .consumeWindowInsets(scaffoldInnerPadding)
                .imePadding(),
            isLoading = model.isloading.value,
            content = {
                EditTimeEntryContent(
                    model = model,
                    timesheet = timeEntryDetail,
                    fromAllTimesheet = fromAllTimesheet
                )()
            },
        )
    }
}

@Composable
internal fun EmployeePicker(
    model: EditTimeEntryViewModel,
    timeEntryDetail: MyTimesheet
) {
    // The picker displays the employee name but matches the selection by employee_id, with empty
    // strings standing in for nulls.
    WfmPicker(
        title = stringResource(R.string.employee),
        value = timeEntryDetail.employee ?: "",
        isEnabled = !model.shiftAlreadySet,
        options = model.employeeOptions,
        selectedId = timeEntryDetail.employee_id ?: "",
        onSelected = {
            model.updateTimeEntry(
                timeEntryDetail.copy(
                    employee = it.employee,
                    employee_id = it.id,
                )
            )
            // Scheduled shifts depend on the selected employee
            model.fetchScheduledShifts()
        },
        itemToString = { employee -> employee.employee },
    )
}

@Composable
internal fun DateRow(
    model: EditTimeEntryViewModel,
) {
    // The shown date comes from model.date, not from the entry. Tapping only sets the showCalendar
    // flag, and this row draws no calendar itself.
    FormRowItem(
        label = stringResource(R.string.date),
        value = DateTimeUtil.formatDate(model.date.value),
        onClick = {
            model.showCalendar.value = true
        },
        editable = !model.shiftAlreadySet,
        trailingIcon = painterResource(R.drawable.calendar),
    )
}
