/*
 * Shows one employee's details by id. On first composition it asks the view model to fetch that
 * employee. The scaffold then draws whatever the view model's state holds, under a loading overlay
 * while isloading is true. The edit action reads the same state, so it appears only once a detail
 * has arrived, and it passes the view model's JSON to the edit route.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import com.zoho.shifts.component.NavigationBarEditButton
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.EditEmployeeRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil

/**
 * An employee's profile and job (EmployeeDetailRoute), fetched on opening; a user who may edit
 * employees gets the edit button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmployeeDetailScreen(id: String, viewModel: EmployeeDetailViewModel = viewModel()) {
    // Keyed on Unit, so the fetch starts once when the screen enters composition, not on every
    // recomposition; a different id passed while the screen stays composed does not fetch again.
    LaunchedEffect(Unit) {
        viewModel.fetchEmployeeDetail(id)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsEmployeeDetailScreen.`lambda$-1524820899`,
                navigationIcon = ComposableSingletonsEmployeeDetailScreen.`lambda$-1998056549`,
                actions = {
                    if (PermissionUtil.addEditEmployee() && viewModel.employeeDetail.value != null) {
                        // Hidden while employeeDetail is null, so getJson below is only reached
                        // after a fetch has filled it.
                        NavigationBarEditButton {
                            NavControllerDelegate.navController?.navigate(EditEmployeeRoute(viewModel.getJson()))
                        }
                    }
                }
            )
        }
    ) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = viewModel.isloading.value) {
            // The content is built from the current detail, which is still null while the first
            // load runs, and is then invoked to draw it.
            EmployeeDetailContent(viewModel, viewModel.employeeDetail.value, id)()
        }
    }
}
