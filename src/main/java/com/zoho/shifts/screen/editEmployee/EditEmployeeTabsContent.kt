package com.zoho.shifts.screen.editEmployee

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * One tab for each of the view model's tab bar items; choosing one shows it from the top.
 */
@Composable
internal fun EditEmployeeTabsContent(editEmployeeViewModel: EditEmployeeViewModel) {
    editEmployeeViewModel.tabBarItems.forEachIndexed { index, item ->
        Tab(
            selected = editEmployeeViewModel.selectedTabIndex.value == index,
            onClick = {
                editEmployeeViewModel.selectedTabIndex.value = index
                editEmployeeViewModel.resetScrollState()
            },
            text = { Text(item.title) }
        )
    }
}
