/*
 * Shows the profile's city as an editable text field, with a null city displayed as empty; each
 * change copies the held MyProfile with only city replaced and passes that copy to updateProfile.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

class CityField(
    private val profileDetail: MyProfile,
    private val editMyProfileViewModel: EditMyProfileViewModel
){

    @Composable
    operator fun invoke(){
        FormTextField(
            label = stringResource(R.string.city),
            value = profileDetail.city.orEmpty(),
            onValueChange = {editMyProfileViewModel.updateProfile(profileDetail.copy(city = it) )}
        )
    }

}
