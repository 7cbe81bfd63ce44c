/*
 * A function object that stops video recording on the given CameraFragment.
 */
package com.zoho.media.picker.ui.fragments

private class StopVideoRecordingAction(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() {
        fragment.stopVideoRecording()
    }
}
