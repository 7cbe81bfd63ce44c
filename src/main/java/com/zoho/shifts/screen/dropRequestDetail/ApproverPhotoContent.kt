/*
 * Draws the approver's profile image at size 40 from the drop's approver photo URL and approver
 * name.
 */
package com.zoho.shifts.screen.dropRequestDetail

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.ProfileImage
import com.zoho.shifts.model.DropModel

class ApproverPhotoContent(private val drop: DropModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ProfileImage(photoUrl = drop.approver_photo_url, name = drop.approver, size = 40)
    }
}
