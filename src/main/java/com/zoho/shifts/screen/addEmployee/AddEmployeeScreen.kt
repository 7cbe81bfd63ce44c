/*
 * Shows the add-employee form: a Scaffold with a titled top bar wraps AddEmployeeFields in a
 * loading overlay whose visibility follows the view model's isloading value. The view model's
 * fetchData is started once when the screen enters composition, and the employee read from the
 * model is handed down to the field composables, which send edits back through the same model.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zoho.shifts.R
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.model.EmployeeModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEmployeeScreen(model: AddEmployeeViewModel = viewModel { AddEmployeeViewModel() }) {
    val employee = model.employee.value
    // Keyed on Unit, so fetchData runs once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.fetchData()
    }
    // The Scaffold padding is applied and then consumed so nested content does not pad for the
    // same insets twice, and imePadding keeps the form above the keyboard.
    Scaffold(topBar = {
        TopAppBar(title = { Text(text = stringResource(R.string.add_employee)) })
    }, content = { paddingValues ->
        ViewWithLoadingOverlay(
            modifier = Modifier
                .padding(paddingValues)
                .consumeWindowInsets(paddingValues)
                .imePadding(),
            isLoading = model.isloading.value) {
            AddEmployeeFields(model = model, employee = employee)
        }
    })
}
