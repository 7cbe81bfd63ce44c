/*
 * Shows every employee's time entries for TimesheetRoute inside a scaffold, with a back button and
 * an add action. TimesheetViewModel holds the data. The screen refetches from the first page each
 * time it starts, then passes the wrapper, the list, the error and the total hours down to
 * TimesheetScreenContent.
 */
package com.zoho.shifts.screen.timesheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.component.NavigationBarBackButton
import com.zoho.shifts.component.NavigationBarTitle
import com.zoho.shifts.model.EditTimeEntryRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.screen.NavControllerDelegate.popBackStackOrIgnore
import com.zoho.shifts.util.PermissionUtil

/**
 * Every employee's time entries (TimesheetRoute), with the filters; the first page is fetched on
 * opening and again on every return to the screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimesheetScreen(viewModel: TimesheetViewModel = viewModel()) {
    // ON_START fires when the screen is first shown and again on each return to it, for example
    // back from the entry editor. Changes made elsewhere therefore show without a manual refresh.
    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        viewModel.resetAndFetch()
    }
    // The back button pops the stack through popBackStackOrIgnore, so a null navController or an
    // empty stack does nothing.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { NavigationBarTitle(stringResource(R.string.all_timesheets)) },
                navigationIcon = { NavigationBarBackButton { NavControllerDelegate.navController?.popBackStackOrIgnore() } },
                actions = {
                    if (PermissionUtil.addeditOthersTimesheet()) {
                        // Shown only when the user may add or edit others' timesheets.
                        NavigationBarAddButton {
                            // Opens EditTimeEntryRoute with a null first argument and
                            // fromAllTimesheet set, so the editor knows it came from this list.
                            NavControllerDelegate.navController?.navigate(EditTimeEntryRoute(null, fromAllTimesheet = true))
                        }
                    }
                }
            )
        }
    ) { padding ->
        androidx.compose.foundation.layout.Box(modifier = Modifier.padding(padding)) {
            // The total is read from the wrapper's hours text. A missing wrapper, total or hours,
            // or text that is not a number, gives 0.0; for example "7.5" gives 7.5.
            TimesheetScreenContent(
                timesheetWrapper = viewModel.timesheetWrapper.value,
                viewModel = viewModel,
                isAdminView = PermissionUtil.viewOthersTimesheet(),
                errorMessage = viewModel.errorMessage.value,
                timeSheets = viewModel.timeSheets.value,
                totalDuration = viewModel.timesheetWrapper.value?.total?.hours?.toDoubleOrNull() ?: 0.0
            )
        }
    }
}
