/*
 * Runs the recording timer loop on the IO dispatcher and suspends the caller until that loop is
 * cancelled.
 */
package com.zoho.media.picker.ui.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CameraFragment.startRecordingTimer(totalTime: Long, onFinished: () -> Unit) {
    withContext(Dispatchers.IO) {
        runRecordingTimer(totalTime, onFinished)
    }
}
