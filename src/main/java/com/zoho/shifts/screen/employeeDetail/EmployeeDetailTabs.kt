package com.zoho.shifts.screen.employeeDetail

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * One tab for each of the view model's tab bar items; choosing one shows it from the top.
 */
@Composable
internal fun EmployeeDetailTabs(employeeDetailViewModel: EmployeeDetailViewModel) {
    employeeDetailViewModel.tabBarItems.forEachIndexed { index, item ->
        Tab(
            selected = employeeDetailViewModel.selectedTabIndex.value == index,
            onClick = {
                employeeDetailViewModel.selectedTabIndex.value = index
                employeeDetailViewModel.resetScrollState()
            },
            text = { Text(item.title) }
        )
    }
}
