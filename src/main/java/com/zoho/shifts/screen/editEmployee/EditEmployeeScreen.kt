/*
 * Builds the edit-employee screen. It creates the view model from the employee JSON through a
 * factory, starts its data load once, and shows the content under a top bar with a loading overlay
 * driven by isloading.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zoho.shifts.component.ViewWithLoadingOverlay

/**
 * Editing an employee (EditEmployeeRoute, the employee as JSON): the personal and job tabs, with the
 * save button that EditEmployeeScreenContent pins below them.
 */
@Composable
fun EditEmployeeScreen(
    employeeDetail: String,
    editEmployeeViewModel: EditEmployeeViewModel = viewModel(
        factory = viewModelFactory { initializer { EditEmployeeViewModel(employeeDetail) } }
    )
) {
    // Keyed on Unit, so fetchData runs when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        editEmployeeViewModel.fetchData()
    }
    Scaffold(topBar = { EditEmployeeTopAppBar() }) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = editEmployeeViewModel.isloading.value) {
            // Reading employee.value here makes the content recompose whenever the view model
            // replaces the employee.
            EditEmployeeScreenContent(editEmployeeViewModel, editEmployeeViewModel.employee.value)()
        }
    }
}
