/*
 * Renders the edit-employee screen from state held in EditEmployeeViewModel: a tab row on top,
 * then either an error view or the selected tab's form followed by bottom buttons. Values are read
 * from the view model's observable state while composing. User actions go back as lambdas that
 * call view model methods, so the view model owns the state and this class only maps it to UI.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.screen.ErrorScreen

internal class EditEmployeeScreenContent(private val editEmployeeViewModel: EditEmployeeViewModel, private val employee: EmployeeModel) {

    @Composable
    operator fun invoke() {
        // Inside this scope, bare names such as selectedTabIndex, errorMessage, tabBarItems and
        // fetchData resolve to the view model's members.
        with(editEmployeeViewModel) {
            Column(modifier = Modifier) {
                SecondaryTabRow(selectedTabIndex = selectedTabIndex.value) {
                    EditEmployeeTabsContent(editEmployeeViewModel = editEmployeeViewModel)
                }

                // A non-null error replaces both the form and the bottom buttons, and retry calls
                // fetchData.
                errorMessage.value?.let { error ->
                    ErrorScreen(
                        message = error,
                        onRetry = { fetchData() })
                } ?: run {
                    // weight(1f) gives this column the height left over in the outer Column, so
                    // the form scrolls while BottomButtonWrapper stays below it.
                    Column(
                        modifier = Modifier
                            .verticalScroll(scrollState.value)
                            .padding(top = 12.dp, bottom = 10.dp)
                            .weight(1f)
                    ) {
                       // selectedTabIndex must be a valid index into tabBarItems or this lookup
                       // throws. A route other than "Personal" or "Job" leaves the area empty.
                       when (tabBarItems[selectedTabIndex.value].route) {
                            "Personal" ->  {
                                // This local shadows the view model's countryList, and a null list
                                // becomes empty so the screen always gets a non-null list.
                                val countryList = countryList.value ?: emptyList()
                                val timeZoneList= timezoneOptions?: emptyList()
                                // A null uri from the photo callback is dropped, and only non-null
                                // values reach uploadPhoto.
                                EditEmployeePersonalScreen(
                                    employee = editEmployeeViewModel.employee.value,
                                    uploadPhoto = { uri ->
                                        uri?.let { editEmployeeViewModel.uploadPhoto(it) }
                                    },
                                    deletePhoto = {
                                        editEmployeeViewModel.deletePhoto()
                                    },
                                    updateEmployee = { newEmployee ->
                                        editEmployeeViewModel.updateEmployee(newEmployee)
                                    },
                                    countryList = countryList,
                                    timezoneOptions =timeZoneList,
                                )
                            }
                            "Job" ->  EditEmployeeJobScreen(
                                employee = editEmployeeViewModel.employee.value,
                                isLoading =isloading.value,
                                positionOptions =positionOptions.value ?: emptyList(),
                                accessLevelOptions = accessLevelOptions.value ?: emptyList(),
                                updateEmployee = { newEmployee ->
                                    editEmployeeViewModel.updateEmployee(newEmployee)

                                },
                                fetchAccessLevel ={
                                    editEmployeeViewModel.fetchAccessLevel()
                                },
                                fetchPositions = {
                                    editEmployeeViewModel.fetchPositions()

                                }
                            )
                        }
                    }
                // Sits in the no-error branch, so the buttons are hidden whenever an error is
                // shown.
                BottomButtonWrapper {
                        EditEmployeeButtonContent(editEmployeeViewModel = editEmployeeViewModel)
                    }
                }

            }


        }
    }

}
