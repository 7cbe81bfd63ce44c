/*
 * Holds two composable lambdas as singletons: one draws the employee detail back button, the other
 * its title.
 */
package com.zoho.shifts.screen.employeeDetail

import androidx.compose.runtime.Composable

object ComposableSingletonsEmployeeDetailScreen {
    internal val `lambda$-1998056549`: @Composable () -> Unit = { EmployeeDetailScreenBackLambda() }
    internal val `lambda$-1524820899`: @Composable () -> Unit = { EmployeeDetailScreenTitleLambda() }
}
