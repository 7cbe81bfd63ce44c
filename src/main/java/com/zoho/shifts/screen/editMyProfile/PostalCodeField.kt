/*
 * Shows the profile's postal code as an editable text field labelled with R.string.code; a null
 * postal_code displays as empty, and each change sends updateProfile a copy with only postal_code
 * replaced.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

class PostalCodeField(
    private val profileDetail: MyProfile,
    private val editMyProfileViewModel: EditMyProfileViewModel
){

    @Composable
    operator fun invoke(){
        FormTextField(
            label = stringResource(R.string.code),
            value = profileDetail.postal_code.orEmpty(),
            onValueChange = {editMyProfileViewModel.updateProfile(profileDetail.copy(postal_code = it) )}
        )
    }

}
