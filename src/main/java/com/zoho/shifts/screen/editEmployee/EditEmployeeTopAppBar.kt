/*
 * Top app bar made of the edit-profile title and the back-stack-popping back button.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun EditEmployeeTopAppBar() {
    TopAppBar(
        title = { EditEmployeeTitle() }, navigationIcon = { BackButton() }
    )
}
