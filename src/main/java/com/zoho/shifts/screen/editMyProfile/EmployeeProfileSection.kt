package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.EmployeeProfileRowItem
import com.zoho.shifts.model.MyProfile

@Composable
fun EmployeeProfileSection(
    profile : MyProfile,
    model: EditMyProfileViewModel
) {
    val photoUrl = profile.photo_url
    val employee = profile.employee
    // The trailing slot hosts ProfileImageSection, so the photo shown here can be replaced or deleted
    // in place.
    EmployeeProfileRowItem(
        leadingIcon = photoUrl,
        trailingContent = {
            ProfileImageSection(profile, model)
        },
        content = employee,
        onClick = {
        }
    )
}
