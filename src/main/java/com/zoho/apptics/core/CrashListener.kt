/*
 * On an app crash, runs wind-down steps in a fixed order: dispatch ON_STOP, cancel the debug view
 * timer, process engagements still held in memory, then close the session.
 */
package com.zoho.apptics.core

import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.AppticsCrashCallback
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents
import com.zoho.apptics.core.lifecycle.LifeCycleDispatcher
import com.zoho.apptics.core.session.SessionManager

internal class CrashListener(
    private val engagementManager: EngagementManager,
    private val lifeCycleDispatcher: LifeCycleDispatcher,
    private val debugViewImpl: DebugView,
    private val sessionManager: SessionManager
) : AppticsCrashCallback {

    /**
     * The steps run one after another, so if one throws, the later ones are skipped.
     */
    override suspend fun onAppCrash(thread: Thread, throwable: Throwable) {
        lifeCycleDispatcher.dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_STOP)
        debugViewImpl.cancelTimer()
        engagementManager.processInMemEngagements()
        sessionManager.closeSession()
    }

}
