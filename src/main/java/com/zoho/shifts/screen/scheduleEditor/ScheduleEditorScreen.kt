/*
 * Shows the schedule editor for the selected day. The view model's data is fetched when the screen
 * enters composition. The shifts are split into open shifts, which have no employee id, and
 * assigned ones. These go with the day notes and time off to ScheduleEditorPullToRefreshContent.
 * The top bar shows a publish button and an add button, each only when PermissionUtil allows it.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarAddButton
import com.zoho.shifts.component.PillButton
import com.zoho.shifts.model.EditShiftRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import java.time.format.DateTimeFormatter

/**
 * The schedule editor tab of the Schedule screen: the chosen day's shifts (open ones apart), day
 * notes and time off, fetched on opening; a user who edits shifts can add one for the day and one
 * who publishes can publish the day's unpublished shifts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleEditorScreen(
    dropDownTitle: @Composable () -> Unit,
    scheduleEditorViewModel: ScheduleEditorViewModel = viewModel()
) {
    // Keyed on Unit, so the fetch runs each time the screen enters composition.
    LaunchedEffect(Unit) {
        scheduleEditorViewModel.fetchData()
    }
    val shifts = scheduleEditorViewModel.shifts.value
    // A null or empty employee id both count as an open shift.
    val openShifts = shifts.filter { it.employee_id.isNullOrEmpty() }
    val assignedShifts = shifts.filter { !it.employee_id.isNullOrEmpty() }
    val daynotes = scheduleEditorViewModel.dayNotes.value
    val timeoff = scheduleEditorViewModel.timeoff.value
    // True only when there are no shifts, no day notes and no time off.
    val isAllEmpty = shifts.isEmpty() && daynotes.isEmpty() && timeoff.isEmpty()
    Scaffold(
        topBar = {
            TopAppBar(
                title = dropDownTitle,
                actions = {
                    Row {
                        if (PermissionUtil.publishSchdeule()) {
                            // Taps go to publishAlert on the view model.
                            PillButton(icon = painterResource(R.drawable.publish), onClick = { scheduleEditorViewModel.publishAlert() })
                        }
                        if (PermissionUtil.addeditShifts()) {
                            NavigationBarAddButton {
                                // Opens the shift editor with null as its first argument and the
                                // selected date as an ISO offset date-time; selectedDate must
                                // carry an offset for this formatter.
                                NavControllerDelegate.navController?.navigate(
                                    EditShiftRoute(null, scheduleEditorViewModel.selectedDate.value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                                )
                            }
                        }
                    }
                }
            )
        }
    ) { padding ->
        ScheduleEditorPullToRefreshContent(
            scheduleEditorViewModel = scheduleEditorViewModel,
            canShowFilter = !isAllEmpty || scheduleEditorViewModel.isFiltered(),
            errorMessage = scheduleEditorViewModel.errorMessage.value,
            isAllEmpty = isAllEmpty,
            daynotes = daynotes,
            openShifts = openShifts,
            timeoff = timeoff,
            assignedShifts = assignedShifts,
        )(padding)
    }
}
