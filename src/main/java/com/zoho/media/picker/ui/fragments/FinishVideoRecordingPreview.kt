/*
 * Opens the output file in the media preview only when a path exists and videoRecording is set,
 * then clears that flag.
 */
package com.zoho.media.picker.ui.fragments

suspend fun CameraFragment.finishVideoRecordingPreview() {
    outputFilePath?.let { filePath ->
        if (videoRecording) {
            openMediaPreview(arrayListOf(filePath))
            videoRecording = false
        }
    }
}
