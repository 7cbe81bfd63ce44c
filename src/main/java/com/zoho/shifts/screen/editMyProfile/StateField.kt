/*
 * Shows the profile's state as an editable text field, with a null state displayed as empty; each
 * change copies the held MyProfile with only state replaced and passes it to updateProfile.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

class StateField(
    private val profileDetail: MyProfile,
    private val editMyProfileViewModel: EditMyProfileViewModel
){

    @Composable
    operator fun invoke(){
        FormTextField(
            label = stringResource(R.string.state),
            value = profileDetail.state.orEmpty(),
            onValueChange = {editMyProfileViewModel.updateProfile(profileDetail.copy(state = it) )}
        )
    }

}
