/*
 * Opens a preview of outputFilePath only while videoRecording is set, then clears that flag.
 */
package com.zoho.media.picker.ui.fragments

private suspend fun CameraFragment.openRecordedVideoPreview() {
    outputFilePath?.let {
        if (videoRecording) {
            openMediaPreview(arrayListOf(it))
            videoRecording = false
        }
    }
}
