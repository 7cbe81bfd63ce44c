/*
 * Lays out the work phone number and its extension side by side in one FormRowItemMultiple row,
 * each a numeric-keyboard text field. Each field edits only its own property on a copy of the held
 * MyProfile, so both copies start from the same profile.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.model.MyProfile

class WorkPhoneRow(
    private val profileDetail: MyProfile,
    private val editMyProfileViewModel: EditMyProfileViewModel
){

    @Composable
    operator fun invoke(){
        FormRowItemMultiple(
            items = arrayOf(
                {
                    // A null work_phone shows as empty; KeyboardType.Number only picks the
                    // on-screen keyboard, and the typed text is passed on unchecked.
                    FormTextField(
                        label = stringResource(R.string.work_phone_number_short),
                        value = profileDetail.work_phone.orEmpty(),
                        onValueChange = {editMyProfileViewModel.updateProfile(profileDetail.copy(work_phone = it) )},
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                },
                {
                    // Mirrors the phone field but reads and writes work_ext instead.
                    FormTextField(
                        label = stringResource(R.string.phone_number_extension_short),
                        value = profileDetail.work_ext.orEmpty(),
                        onValueChange = {editMyProfileViewModel.updateProfile(profileDetail.copy(work_ext = it) )},
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }
            )
        )
    }

}
