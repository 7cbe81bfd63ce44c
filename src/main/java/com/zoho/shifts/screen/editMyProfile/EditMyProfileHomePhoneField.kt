/*
 * Renders the home phone input of the profile edit form and sends each edit to the view model as a
 * complete updated profile.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.zoho.shifts.R
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

@Composable
internal fun EditMyProfileHomePhoneField(
    profileDetail: MyProfile,
    editMyProfileViewModel: EditMyProfileViewModel,
) {
    // A null home_phone shows as empty text, and each keystroke replaces the whole profile through
    // copy, so the other fields keep their current values.
    FormTextField(
        label = stringResource(R.string.home),
        value = profileDetail.home_phone ?: "",
        onValueChange = { editMyProfileViewModel.updateProfile(profileDetail.copy(home_phone = it)) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        )
    )
}
