/*
 * Handles a long press on the capture button. With mic permission it starts video recording.
 * Without it, the button scale is reset and the permission is sought, through either the
 * blocked-permission dialog or a runtime request, both with request code 101.
 */
package com.zoho.media.picker.ui.fragments

import android.Manifest
import android.view.View
import android.view.ViewConfiguration
import com.zoho.media.R
import com.zoho.media.ktx.hasMicPermission
import com.zoho.media.ktx.isPermissionBlocked
import com.zoho.media.ktx.showBlockedPermissionDialog
import com.zoho.media.picker.MediaType
import kotlinx.coroutines.delay

suspend fun CameraFragment.onCaptureLongPress(captureButton: View) {
    // Unless the picker's media type is Video, the system long-press timeout is waited out before
    // anything else happens.
    if (pickerOptions.mediaType != MediaType.Video) {
        delay(ViewConfiguration.getLongPressTimeout().toLong())
    }
    with(requireContext()) {
        if (hasMicPermission()) {
            recordVideo()
        } else {
            // Returns the button to normal size because no recording starts.
            captureButton.animate().scaleX(1f).setDuration(50).start()
            captureButton.animate().scaleY(1f).setDuration(50).start()

            // A blocked RECORD_AUDIO permission gets the dialog instead of a runtime request.
            if (requireActivity().isPermissionBlocked(Manifest.permission.RECORD_AUDIO)) {
                this@onCaptureLongPress.showBlockedPermissionDialog(
                    101, getString(R.string.permission_allow_access_mic)
                )
            } else {
                this@onCaptureLongPress.requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    101
                )
            }
        }
    }
}
