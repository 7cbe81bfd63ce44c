/*
 * Maps app-level lifecycle events to session tracking: start opens a session, background pause and
 * resume act on a pending session, and stop ends the session and closes foreground screens.
 */
package com.zoho.apptics.analytics.internal

import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.analytics.internal.session.SessionTracker
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener

internal class AppticsAppLifeCycle(
    private val sessionTracker: SessionTracker,
    private val screenTracker: ScreenTracker,
    private val isSessionTrackingEnabled: () -> Boolean = { true }
) : AppLifeCycleListener {

    // Serializes session transitions when lifecycle events arrive from several threads.
    private val lifecycleLock = Any()

    override fun onLifeCycleEvent(event: AppLifeCycleEvents) {
        synchronized(lifecycleLock) {
            // Checked inside the lock on every event; when false, the event is dropped rather than
            // deferred.
            if (!isSessionTrackingEnabled()) return
            when (event) {
                AppLifeCycleEvents.ON_START -> sessionTracker.startSession()
                AppLifeCycleEvents.ON_BG_PAUSE -> sessionTracker.pauseSession()
                AppLifeCycleEvents.ON_BG_RESUME -> sessionTracker.resumePendingSession()
                AppLifeCycleEvents.ON_STOP -> {
                    // The session ends before foreground screens are closed, both under the same
                    // lock.
                    sessionTracker.endSession()
                    screenTracker.endForegroundScreens()
                }
                else -> {}
            }
        }
    }
}
