/*
 * Shows one shift in the schedule editor: a top bar with back and edit actions sits above a
 * content area wrapped in a loading overlay. The view model is built for the given shiftId, and
 * its fetchData runs once when the screen enters composition. The screen reads the shift and the
 * loading flag from the model and clears its action error message. Navigation goes through the
 * shared NavControllerDelegate, and ScheduleEditorShiftDetailContent draws the shift.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.zoho.shifts.R
import com.zoho.shifts.component.DetailRowItem
import com.zoho.shifts.component.NavigationBarEditButton
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.EditShiftRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil

/**
 * The default model comes from viewModel, which reuses an existing instance for the owner, so the
 * initializer and its shiftId apply only the first time.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScheduleEditorShiftDetailScreen(
    shiftId: String,
    model: ScheduleEditorShiftDetailViewModel =
        viewModel(factory = viewModelFactory { initializer { ScheduleEditorShiftDetailViewModel(shiftId) } })
) {
    val shift = model.shift.value
    val context = LocalContext.current

    // A shift without an assigned employee is treated as an open shift
    val isOpenShift = shift?.employee_id.isNullOrEmpty()

    // The Unit key makes the fetch run once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchData()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            NavControllerDelegate.navController?.navigateUp()
                        }
                    ) {
                        Icon(painter = painterResource(R.drawable.arrow_back), contentDescription = null)
                    }
                },
                actions = {
                    NavigationBarEditButton {
                        // If the delegate holds no controller, both the back and the edit taps do
                        // nothing.
                        NavControllerDelegate.navController?.navigate(EditShiftRoute(shiftId, null))
                        model.actionErrorMessage.value = null
                    }
                },
            )
        }
    ) {
        // The padding applies the scaffold's inner padding, and consumeWindowInsets marks those
        // insets as used, so imePadding adds only the part of the keyboard height beyond them.
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(it)
                .consumeWindowInsets(it)
                .imePadding(),
            isLoading = model.isLoading.value
        ) {
            // The open-shift flag is worked out here and passed down with the shift, which may
            // still be null before the fetch finishes.
            ScheduleEditorShiftDetailContent(model, shift, shiftId, isOpenShift, context)
        }
    }
}
