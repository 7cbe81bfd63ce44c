/*
 * Counts elapsed recording time in a loop until the coroutine is cancelled. Each pass formats the
 * time as text and computes a 0..1000 progress value, then pushes both to the views on the main
 * thread. Elapsed time is built from wall-clock deltas between passes. When it reaches totalTime,
 * completeRecordingTimer runs on the main thread.
 */
package com.zoho.media.picker.ui.fragments

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CameraFragment.runRecordingTimer(totalTime: Long, onFinished: () -> Unit) = coroutineScope {
    // Elapsed milliseconds so far; for example, 15000 of a 30000 totalTime gives progress 500.
    var recordingTime = 0L
    var recordingTimeStart = System.currentTimeMillis()
    while (isActive) {
        // Progress is scaled to 0..1000
        val progress = ((recordingTime / totalTime.toDouble()) * 1000).toInt()

        // Each larger unit is subtracted before the next is taken, so every field holds only its
        // remainder; hours are not shown.
        val hours = TimeUnit.MILLISECONDS.toHours(recordingTime)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(
            recordingTime - TimeUnit.HOURS.toMillis(hours)
        )
        val seconds = TimeUnit.MILLISECONDS.toSeconds(
            recordingTime - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)
        )
        val milliSeconds = TimeUnit.MILLISECONDS.toMillis(
            recordingTime - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.SECONDS.toMillis(seconds)
        )

        // Minutes and their colon are dropped under one minute, so 5432 ms shows as "05:43".
        val strMinutes = if (minutes > 0L) "$minutes:" else ""
        val strSeconds = String.format("%02d", seconds)
        // %03d yields at least three digits, so substring is in range. Example: 65432 ms gives
        // minutes 1, seconds 5, ms 432, shown as "1:05:43".
        val strMilliSeconds = String.format("%03d", milliSeconds).substring(0, 2)

        val timeString = "$strMinutes$strSeconds:$strMilliSeconds"
        // Views are touched only on the main thread, whatever dispatcher runs this loop.
        withContext(Dispatchers.Main) {
            updateRecordingTimerViews(timeString, progress)
        }

        // Adds the time since the last mark, then moves the mark so no span is counted twice.
        recordingTime += (System.currentTimeMillis() - recordingTimeStart)
        recordingTimeStart = System.currentTimeMillis()

        if (recordingTime >= totalTime) {
            withContext(Dispatchers.Main) {
                completeRecordingTimer(onFinished)
            }
        }
    }
}
