/*
 * Shows the second street line as an editable text field; each change sends updateProfile a copy
 * of the held MyProfile with only street2 replaced, and a null street2 displays as empty.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

class StreetAddress2Field(
    private val profileDetail: MyProfile,
    private val editMyProfileViewModel: EditMyProfileViewModel
){

    @Composable
    operator fun invoke(){
        // The label is the localized street address text with a literal " 2" appended.
        FormTextField(
            label = stringResource(R.string.street_address) + " 2",
            value = profileDetail.street2.orEmpty(),
            onValueChange = {editMyProfileViewModel.updateProfile(profileDetail.copy(street2 = it) )}
        )
    }

}
