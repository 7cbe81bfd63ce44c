/*
 * Renders a country picker for the employee being edited. The label is the name found for the
 * employee's country code in the given list, and that same list is offered as the options.
 * Choosing an option sends a copy of the employee with the chosen id as its code to the update
 * callback.
 */
package com.zoho.shifts.screen.editEmployee

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.Country
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.util.EmployeeProfileUtil

class CountryFieldContent(
    private val employee: EmployeeModel,
    private val countryList: List<Country>,
    private val updateEmployee:(EmployeeModel) -> Unit
) {
    @Composable
    operator fun invoke() = WfmPicker(
        stringResource(R.string.country),
        EmployeeProfileUtil.getCountryName(employee.country_code, countryList),
        options = EmployeeProfileUtil.mapCountriesToPickerItem(countryList),
        selectedId = employee.country_code ?: "",
        onSelected = {
            updateEmployee(employee.copy(country_code = it.id))
        }
    )
}
