/*
 * Top app bar for the add-employee screen, pairing its title with its back button.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun AddEmployeeTopBar() = TopAppBar(
    title = { AddEmployeeTitle() },
    navigationIcon = { AddEmployeeBackButton() }
)
