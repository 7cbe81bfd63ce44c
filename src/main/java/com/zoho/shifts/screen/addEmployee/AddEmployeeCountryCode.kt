/*
 * Reuses the edit-employee CountryCode composable, passing the click handler and nullable text
 * through unchanged.
 */
package com.zoho.shifts.screen.addEmployee

import androidx.compose.runtime.Composable

import com.zoho.shifts.screen.editEmployee.CountryCode

@Composable
fun AddEmployeeCountryCode(onClick : () -> Unit, countryCodeText : String?){
    CountryCode(onClick , countryCodeText)
}
