/*
 * Shows the formatted time text and sets the capture progress value.
 */
package com.zoho.media.picker.ui.fragments

suspend fun CameraFragment.updateRecordingTimerViews(timeString: String, progress: Int) {
    binding.textViewRecordingTime.text = timeString
    binding.captureProgress.setProgress(progress)
}
