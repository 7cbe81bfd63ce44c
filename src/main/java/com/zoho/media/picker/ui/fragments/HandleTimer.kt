/*
 * Drives the recording timer in a loop on an IO thread for as long as the coroutine is active.
 * Each pass measures elapsed wall-clock time and posts formatted text plus a 0–1000 progress value
 * to the binding on the main thread. Once elapsed time reaches totalTime, it sets progress to 1000
 * and calls onFinished on the main thread. The loop has no exit of its own and stops only when its
 * coroutine is cancelled.
 */
package com.zoho.media.picker.ui.fragments

import android.annotation.SuppressLint
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@SuppressLint("DefaultLocale")
private suspend fun CameraFragment.handleTimer(totalTime: Long, onFinished: () -> Unit) {
    withContext(Dispatchers.IO) {

        var startTime = System.currentTimeMillis()
        var elapsedTime = 0L

        while (isActive) {
            // Progress is per-mille: 3000 ms elapsed of 6000 ms total gives 500.
            val progress = ((elapsedTime.toDouble() / totalTime) * 1000).toInt()

            val hour = TimeUnit.MILLISECONDS.toHours(elapsedTime)
            val min = TimeUnit.MILLISECONDS.toMinutes(elapsedTime - TimeUnit.HOURS.toMillis(hour))
            val second = TimeUnit.MILLISECONDS.toSeconds(
                (elapsedTime - TimeUnit.HOURS.toMillis(hour) -
                        TimeUnit.MINUTES.toMillis(min))
            )
            val millis = TimeUnit.MILLISECONDS.toMillis(
                elapsedTime - TimeUnit.HOURS.toMillis(hour) -
                        TimeUnit.MINUTES.toMillis(min) -
                        TimeUnit.SECONDS.toMillis(second)
            )
            val minutes = if (min > 0) "$min:" else ""
            val seconds = String.format("%02d", second)
            val millisecond = String.format("%03d", millis).substring(0, 2)
            // For example, 65457 ms gives min 1, second 5 and millis 457, which shows as
            // "1:05:45". The last part keeps only the first two millisecond digits.
            val remainingTimeFormatted = "$minutes$seconds:$millisecond"

            withContext(Dispatchers.Main) { // Switch to main thread
                binding.textViewRecordingTime.text = remainingTimeFormatted
                binding.captureProgress.progress = progress
            }

            val currentTime = System.currentTimeMillis()
            val elapsedTimeDelta = currentTime - startTime
            elapsedTime += elapsedTimeDelta
            startTime = System.currentTimeMillis()

            if (elapsedTime >= totalTime) {
                withContext(Dispatchers.Main) { // Switch to main thread
                    binding.captureProgress.progress = 1000
                    onFinished()
                }
            }
        }
    }
}
