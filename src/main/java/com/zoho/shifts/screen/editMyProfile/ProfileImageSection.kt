/*
 * Connects the photo editor to the view model: a picked image is uploaded, a null pick is ignored,
 * and delete calls deletePhoto.
 */
package com.zoho.shifts.screen.editMyProfile

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.ProfileImageEditor
import com.zoho.shifts.model.MyProfile

@Composable
fun ProfileImageSection(
    profile : MyProfile,
    model: EditMyProfileViewModel
) {
    val photoUrl = profile.photo_url
    ProfileImageEditor(
        imageUrl = photoUrl,
        onUpload = { uri ->
            uri?.let { model.uploadPhoto(it) }
        },
        onDelete = {
            model.deletePhoto()
        }
    )
}
