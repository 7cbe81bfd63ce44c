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
    // The icon slot hosts ProfileImageSection, so the photo shown here can be replaced or deleted
    // in place.
    EmployeeProfileRowItem(
        imageUrl = photoUrl,
        profileIcon = {
            ProfileImageSection(profile,model)
        },
        employee = employee,
        onTransferDataClick = {
        }
    )
}
