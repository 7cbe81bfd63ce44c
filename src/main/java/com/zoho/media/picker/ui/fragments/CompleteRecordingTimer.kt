/*
 * Sets the capture progress to the full 1000 scale, then runs onFinished.
 */
package com.zoho.media.picker.ui.fragments

suspend fun CameraFragment.completeRecordingTimer(onFinished: () -> Unit) {
    binding.captureProgress.setProgress(1000)
    onFinished()
}
