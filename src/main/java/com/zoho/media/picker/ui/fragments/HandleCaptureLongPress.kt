/*
 * Starts video recording from a held capture button, waiting out the system long-press timeout
 * first unless the media type is Video. Recording starts only if the microphone is granted.
 * Otherwise the blocked-permission dialog is shown or RECORD_AUDIO is requested, both with request
 * code 101.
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

private suspend fun CameraFragment.handleCaptureLongPress(captureButton: View) {
    if (pickerOptions.mediaType != MediaType.Video) {
        delay(ViewConfiguration.getLongPressTimeout().toLong())
    }
    if (requireContext().hasMicPermission()) {
        recordVideo()
    } else {
        // Resets the button's scale to 1 over 50 ms, because no recording follows.
        captureButton.animate().scaleX(1f).setDuration(50).start()
        captureButton.animate().scaleY(1f).setDuration(50).start()
        if (requireActivity().isPermissionBlocked(
                Manifest.permission.RECORD_AUDIO
            )
        ) {
            showBlockedPermissionDialog(
                101,
                getString(R.string.permission_allow_access_mic)
            )
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                101
            )
        }
    }
}
