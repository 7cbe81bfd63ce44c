package com.zoho.shifts.screen.myTimesheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The user's own time entries for the chosen week (MyTimeSheetRoute), fetched on opening.
 */
@Composable
fun MyTimesheetScreen(myTimesheetsViewModel: MyTimesheetViewModel = viewModel()) {
    // Runs each time the screen is shown, so an entry added or edited from here appears on return;
    // the rows already shown stay while it reloads.
    LaunchedEffect(Unit) {
        myTimesheetsViewModel.fetchData(reset = false)
    }
    val wrapper = myTimesheetsViewModel.myTimesheetWrapper.value
    Scaffold(topBar = ComposableSingletons.topBar) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            MyTimesheetScreenContent(
                myTimesheetsViewModel = myTimesheetsViewModel,
                errorMessage = myTimesheetsViewModel.errorMessage.value,
                myTimesheet = wrapper?.time_entries.orEmpty(),
                totalHours = wrapper?.total?.hours?.toDoubleOrNull() ?: 0.0,
            )
        }
    }
}
