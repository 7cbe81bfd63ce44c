/*
 * Shows the profile's country as a picker whose options are built from the view model's
 * countryList; choosing an option copies the held MyProfile with country_code set to that option's
 * id and passes it to updateProfile.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.PickerItem
import com.zoho.shifts.component.WfmPicker
import com.zoho.shifts.model.MyProfile
import com.zoho.shifts.util.EmployeeProfileUtil

class CountryField(
    private val profileDetail: MyProfile,
    private val editMyProfileViewModel: EditMyProfileViewModel
){

    @Composable
    operator fun invoke(){
        // The shown name is looked up from the raw country_code while selectedId falls back to
        // empty text when it is null; onClear is a remembered empty lambda, so clearing changes
        // nothing.
        WfmPicker(
            title = stringResource(R.string.country),
            value = EmployeeProfileUtil.getCountryName(profileDetail.country_code,editMyProfileViewModel.countryList),
            selectedId = profileDetail.country_code.orEmpty(),
            options = EmployeeProfileUtil.mapCountriesToPickerItem(editMyProfileViewModel.countryList),
            onSelected = { address: PickerItem ->
                editMyProfileViewModel.updateProfile(profileDetail.copy(country_code = address.id) )
            },
            onClear = remember { {} }
        )
    }

}
