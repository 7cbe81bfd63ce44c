/*
 * Binds the first-name text field to the profile: each edit sends the view model a copy of the
 * profile with only first_name replaced.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

@Composable
fun FirstNameField(profile: MyProfile,model : EditMyProfileViewModel) {
    FormTextField(
        label = stringResource(R.string.first_name),
        value = profile.first_name,
        onValueChange ={ newValue ->
            model.updateProfile(profile.copy(first_name =  newValue))
        },
    )
}
