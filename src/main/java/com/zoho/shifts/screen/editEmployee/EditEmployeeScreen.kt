package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionErrorMessage
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.WfmButton

/**
 * Editing an employee (EditEmployeeRoute, the employee as JSON): the personal and job tabs, and the
 * save button below them.
 */
@Composable
fun EditEmployeeScreen(
    employeeDetail: String,
    editEmployeeViewModel: EditEmployeeViewModel = viewModel(
        factory = viewModelFactory { initializer { EditEmployeeViewModel(employeeDetail) } }
    )
) {
    LaunchedEffect(Unit) {
        editEmployeeViewModel.fetchData()
    }
    val focusManager = LocalFocusManager.current
    Scaffold(topBar = { EditEmployeeTopAppBar() }) { padding ->
        ViewWithLoadingOverlay(modifier = Modifier.padding(padding), isLoading = editEmployeeViewModel.isloading.value) {
            Column {
                Column(modifier = Modifier.weight(1f)) {
                    EditEmployeeScreenContent(editEmployeeViewModel, editEmployeeViewModel.employee.value)()
                }
                BottomButtonWrapper {
                    editEmployeeViewModel.actionErrorMessage.value?.let { ActionErrorMessage(it) }
                    WfmButton(
                        modifier = Modifier.fillMaxWidth(),
                        value = stringResource(R.string.save),
                        onClick = {
                            editEmployeeViewModel.saveEmployee()
                            focusManager.clearFocus()
                        }
                    )
                }
            }
        }
    }
}
