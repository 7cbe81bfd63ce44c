/*
 * Binds the last-name text field to the profile, showing an empty string when last_name is null;
 * each edit sends the view model a copy with only last_name replaced.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

@Composable
fun LastNameField(profile: MyProfile,model: EditMyProfileViewModel) {
    FormTextField(
        label = stringResource(R.string.last_name),
        value = profile.last_name ?: "",
        onValueChange ={ newValue ->
            model.updateProfile(profile.copy(last_name = newValue))
        },
    )
}
