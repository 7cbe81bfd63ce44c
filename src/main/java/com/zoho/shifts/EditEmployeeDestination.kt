package com.zoho.shifts

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.zoho.shifts.model.EditEmployeeRoute
import com.zoho.shifts.screen.editEmployee.EditEmployeeScreen

object EditEmployeeDestination : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The whole EditEmployeeRoute is decoded, but only its employeeDetail field is handed to
        // the screen.
        val employee = backStackEntry.toRoute<EditEmployeeRoute>()
        EditEmployeeScreen(employee.employeeDetail)
    }
}
