package com.zoho.apptics.core

import com.zoho.apptics.core.di.AppticsCoreGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** While the debug view is on, data is synced on a timer so it shows up at once. */
internal interface DebugView {
    fun launchSyncTimer()
    fun cancelTimer()
}

internal class DebugViewImpl(private val intervalMillis: Long = 30_000L) : DebugView {
    private var timerJob: Job? = null

    override fun launchSyncTimer() {
        if (!AppticsModule.isDebugViewEnabled) return
        cancelTimer()
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                delay(intervalMillis)
                AppticsCoreGraph.syncManager.doSync()
            }
        }
    }

    override fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
