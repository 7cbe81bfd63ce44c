/*
 * Renders the employee detail screen from the view model's state: a retry error screen when an
 * error message is set, otherwise the employee's sections. Tab bar items decide which sections
 * exist, and the selected tab index picks which one fills a scrolling column. The personal section
 * can navigate to the invite flow using JSON from the view model, and retry re-fetches by the
 * stored id.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.InviteRoute
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.NavControllerDelegate

/**
 * Called like a function from a composable parent, so the view model, the possibly null employee
 * and the id arrive through the constructor.
 */
class EmployeeDetailContent(
    private val employeeDetailViewModel: EmployeeDetailViewModel,
    private val employeeDetail: EmployeeModel?,
    private val id: String
) {

    @Composable
    operator fun invoke() {
        // With no error but a null employee, nothing at all is drawn, not even the error screen.
        if(employeeDetailViewModel.errorMessage.value==null) {
            employeeDetail?.let {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Tabs are only shown when there is more than one section
                    if (employeeDetailViewModel.tabBarItems.size > 1) {
                        SecondaryTabRow(
                            selectedTabIndex = employeeDetailViewModel.selectedTabIndex.value,
                            tabs = { EmployeeDetailTabs(employeeDetailViewModel) })
                        Spacer(Modifier.height(12.dp))
                    }
                    // The scroll position comes from the view model, not from this composable.
                    Column(
                        modifier = Modifier.verticalScroll(employeeDetailViewModel.scrollState.value)
                            .padding(top = 10.dp, bottom = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The selected index must be a valid index into tabBarItems. A route other
                        // than "Personal" or "Job" leaves this column empty.
                        when (employeeDetailViewModel.tabBarItems[employeeDetailViewModel.selectedTabIndex.value].route) {
                            "Personal" -> {
                                PersonalDetailScreen(
                                    employeeDetailViewModel.getStatusValue(it.invite_status),
                                    it,
                                    employeeDetailViewModel.timezoneOptions,
                                    employeeDetailViewModel.countryList,
                                ) {
                                    // If no nav controller is set, the safe call makes the tap do
                                    // nothing.
                                    NavControllerDelegate.navController?.navigate(InviteRoute(employeeDetailViewModel.getJson()))
                                }
                            }

                            "Job" -> JobDetailScreen(it)
                        }

                    }
                }
            }
        }else{
            // The error is re-fetched for the same id this screen was built with.
            ErrorScreen(employeeDetailViewModel.errorMessage.value ?: "") { employeeDetailViewModel.fetchEmployeeDetail(id) }
        }
    }
}
