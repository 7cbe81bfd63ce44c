/*
 * New-employee screen title: the localized new_employee string shown through the shared navigation
 * bar title.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.NavigationBarTitle

@Composable
fun AddEmployeeTitle() = NavigationBarTitle(stringResource(R.string.new_employee))
