/*
 * Turns Android activity and fragment callbacks into session start, continuation and end, and
 * forwards app, activity and fragment events to registered listeners. Control enters through init,
 * which registers the application callbacks. Created or started activities go to
 * onActivityEntering, resumes go to onLaunch, and stops or destroys go to
 * onActivityGoneWithoutResume. Pauses schedule a delayed check that either opens a grace window or
 * ends the session. The flags isSessionActive, isInGrace and isInPausedState, the pending
 * finalization job and the awaiting-resume set decide which branch each callback takes, and
 * finalizeSession is the only place that calls endSession.
 */
package com.zoho.apptics.core.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.DebugView
import com.zoho.apptics.core.currentTime
import com.zoho.apptics.core.getBatteryLevel
import com.zoho.apptics.core.isDebugViewEnabled
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.heatmap.HeatmapManager
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdates
import com.zoho.apptics.core.session.SessionManager
import com.zoho.apptics.core.sync.SyncManager

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LifeCycleDispatcher(
    private val context: Context,
    private val appticsEngagementManager: EngagementManager,
    private val appticsModuleUpdates: AppticsModuleUpdates,
    private val syncManager: SyncManager,
    private val debugViewImpl: DebugView,
    private val heatmapManager: HeatmapManager,
    private val sessionManager: SessionManager,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    var mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    var isSessionActive: Boolean = false
        private set

    var isInGrace: Boolean = false
        private set

    /**
     * During grace the session is still active, but the app counts as backgrounded, so
     * isInForeground is false.
     */
    val isInForeground: Boolean
        get() = isSessionActive && !isInGrace

    var currentActivity: WeakReference<Activity>? = null

    private var isInitialized: Boolean = false

    private var isOnStartDispatched: Boolean = false

    /**
     * Resume sets this to false and pause sets it to true. The delayed pause check reads it to see
     * whether a resume happened in the meantime.
     */
    private var isInPausedState: Boolean = true

    private var sessionFinalizationJob: Job? = null

    /**
     * Holds activities that were created or started but have not resumed yet. It is backed by a
     * WeakHashMap, so entries for collected activities drop out on their own.
     */
    private val activitiesAwaitingResume = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    private fun startSession(activity: Activity) {
        // The battery level is kept in the shared module field and the same value is passed to the
        // new session.
        AppticsModule.batteryLevelIn = getBatteryLevel(activity)
        sessionManager.startSession(currentTime, AppticsModule.batteryLevelIn)
    }

    private suspend fun finalizeSession(launchInactive: Boolean = false) {
        isInGrace = false
        sessionFinalizationJob = null
        // A start time of 0 is how this class tells that no session is running.
        if (sessionManager.currentSessionStartTime == 0L) {
            // No session is running, so there is nothing to end.
            isSessionActive = false
            AppticsModule.lastPauseTimestamp = 0L
            return
        }

        isSessionActive = false
        sessionManager.setAppInForeground(false)
        DebugLogger.debug(
            "LifeCycleDispatcher - Session ending (grace ${if (AppticsModule.lastPauseTimestamp != 0L) "expired" else "not used"})."
        )

        // The session is touched and listeners get ON_STOP before endSession runs. Then the pause
        // timestamp is cleared, and in-memory engagements and heatmaps are flushed before work is
        // scheduled.
        sessionManager.touchSession(true)
        dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_STOP)
        debugViewImpl.cancelTimer()
        sessionManager.endSession()
        AppticsModule.lastPauseTimestamp = 0L
        // A launch session ended by the watchdog passes 0 to processInMemEngagements; every other
        // ending passes null.
        appticsEngagementManager.processInMemEngagements(if (launchInactive) 0 else null)
        heatmapManager.processInMemHeatmaps()
        AppticsModule.scheduleWork()
    }

    private fun scheduleFinalization(graceMs: Long) {
        // Cancelling first keeps at most one pending finalization.
        sessionFinalizationJob?.cancel()
        sessionFinalizationJob = CoroutineScope(mainDispatcher).launch {
            delay(graceMs)
            finalizeSession()
        }
    }

    fun startLaunchSessionIfNoHistory() {
        // The watchdog is armed here only when the session manager reports that it started a
        // launch session and init has already run. Before init, init arms the watchdog itself when
        // no session is active.
        if (sessionManager.startLaunchSessionIfNoHistory(getBatteryLevel(context)) && isInitialized) {
            armLaunchSessionWatchdog()
        }
    }

    private fun armLaunchSessionWatchdog() {
        // The start time is captured so the delayed check can tell whether the same launch session
        // is still current. A session that replaced it within the 5000 ms is left alone.
        val observedLaunchSession = sessionManager.currentSessionStartTime
        if (observedLaunchSession == 0L) return
        CoroutineScope(mainDispatcher).launch {
            delay(LAUNCH_SESSION_TIMEOUT_IN_MILLIS)
            // The launch session ends only if no activity resumed and none is still waiting to
            // resume.
            if (!isSessionActive && activitiesAwaitingResume.isEmpty()
                && sessionManager.currentSessionStartTime == observedLaunchSession
            ) {
                DebugLogger.debug("LifeCycleDispatcher - Launch session ended: no activity within the timeout.")
                finalizeSession(launchInactive = true)
            }
        }
    }

    /**
     * Drops any pending grace finalization and marks the session inactive without calling
     * endSession, then may start a fresh launch session.
     */
    fun onBackgroundDCSwitch() {
        sessionFinalizationJob?.cancel()
        sessionFinalizationJob = null
        isInGrace = false

        isSessionActive = false
        AppticsModule.lastPauseTimestamp = 0L
        startLaunchSessionIfNoHistory()
        sessionManager.setAppInForeground(false)

        DebugLogger.debug("LifeCycleDispatcher - DC switched in background; session state reset.")
    }

    private fun onActivityEntering(activity: Activity) {
        if (isInForeground) return
        // The activity is tracked until it resumes, stops or is destroyed.
        activitiesAwaitingResume.add(activity)
        if (isInGrace) {
            // Coming back during the grace window: keep the session and drop the pending finalization.
            sessionManager.setAppInForeground(true)
            sessionFinalizationJob?.cancel()
            sessionFinalizationJob = null
            return
        }
        sessionManager.setAppInForeground(true)
        // If nothing is running, a provisional session starts now. If the activity then leaves
        // without resuming, onActivityGoneWithoutResume ends it.
        if (sessionManager.currentSessionStartTime == 0L) {
            startSession(activity)
            DebugLogger.debug("LifeCycleDispatcher - Provisional session started before resume.")
        }
    }

    private fun onActivityGoneWithoutResume(activity: Activity) {
        // remove returns false for activities that already resumed, since onLaunch clears the set,
        // and for activities that were never added; both are ignored.
        if (!activitiesAwaitingResume.remove(activity)) return
        // Acts only when the last waiting activity has left, the app is not in the foreground and
        // a session exists.
        if (activitiesAwaitingResume.isEmpty() && !isInForeground
            && sessionManager.currentSessionStartTime != 0L
        ) {
            if (isInGrace) {
                sessionManager.setAppInForeground(false)
                val job = sessionFinalizationJob
                // If the grace timer has already fired or was cancelled by onActivityEntering, a
                // new timer for the full resume window is armed. A still-active timer is kept.
                if (job == null || !job.isActive) {
                    DebugLogger.debug("LifeCycleDispatcher - Activity never resumed during grace; grace timer re-armed.")

                    scheduleFinalization(Apptics.sessionResumeWindowMs)
                }
                return
            }
            // The conditions are checked again inside the coroutine because another callback may
            // resume or track an activity before it runs.
            CoroutineScope(mainDispatcher).launch {
                if (sessionManager.currentSessionStartTime == 0L || isInForeground || activitiesAwaitingResume.isNotEmpty()) {
                    return@launch
                }
                DebugLogger.debug("LifeCycleDispatcher - Provisional session ended: activity never resumed.")
                finalizeSession()
            }
        }
    }

    private fun onLaunch(activity: Activity) {
        currentActivity = WeakReference(activity)
        isInPausedState = false
        // A resume means nothing is still waiting. Clearing the set also stops the launch watchdog
        // and onActivityGoneWithoutResume from ending the session.
        activitiesAwaitingResume.clear()
        val wasInGrace = isInGrace
        sessionFinalizationJob?.cancel()
        sessionFinalizationJob = null

        // Returning within grace continues the session. Listeners get ON_BG_RESUME instead of
        // ON_START, and module updates are fetched without a sync.
        if (wasInGrace) {
            isInGrace = false
            DebugLogger.debug("LifeCycleDispatcher - Returned within the grace window; session continues.")
            sessionManager.setAppInForeground(true)
            sessionManager.touchSession(true)
            CoroutineScope(workerDispatcher).launch {
                appticsModuleUpdates.fetchAndDispatchUpdates()
            }
            dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_BG_RESUME)
            debugViewImpl.launchSyncTimer()
            AppticsModule.lastPauseTimestamp = 0L
        } else {
            // Example: a provisional session from onActivityEntering leaves isSessionActive false.
            // The first resume therefore takes the not-active path, finds a nonzero start time and
            // joins that session instead of starting a second one.
            val wasSessionActive = isSessionActive
            isSessionActive = true
            if (!wasSessionActive) {
                CoroutineScope(workerDispatcher).launch {
                    appticsModuleUpdates.fetchAndDispatchUpdates()
                    syncManager.doSync()
                }
                val previousSessionStart = sessionManager.currentSessionStartTime
                if (previousSessionStart == 0L) {
                    startSession(activity)
                } else {
                    // A session is already running; the activity joins it.
                    sessionManager.setAppInForeground(true)
                    sessionManager.touchSession(true)
                }
                // Once set, this stays true. The pause check sends ON_START itself only while it
                // is false.
                isOnStartDispatched = true
                AppticsModule.isDebugViewEnabled = activity.isDebugViewEnabled()
                dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_START)
                debugViewImpl.launchSyncTimer()
            } else {
                // Another activity resumed while the session was active, so the session is only
                // touched, without the true flag.
                sessionManager.touchSession()
            }
        }
        dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_START, activity)
    }

    fun init(activity: Activity? = null, isActivityResumed: Boolean = true) {
        isInitialized = true
        // When an activity is already visible at init, a resumed one goes through onLaunch and any
        // other is tracked as awaiting resume.
        if (activity != null) {
            if (isActivityResumed) onLaunch(activity)
            else onActivityEntering(activity)
        }

        // With no resumed activity, the watchdog ends the launch session after 5000 ms if nothing
        // resumes. The cast that follows requires the context to be an Application.
        if (!isSessionActive) {
            armLaunchSessionWatchdog()
        }

        (context as Application).registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                registerFragmentCallBack(activity)
                onActivityEntering(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                onLaunch(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // Pause handling waits 500 ms. A resume within that time, such as moving between
                // two activities, sets isInPausedState to false, and the check returns without
                // touching the session.
                isInPausedState = true
                CoroutineScope(mainDispatcher).launch {
                    delay(500L)
                    if (!isInPausedState) {
                        return@launch
                    }
                    if (!isOnStartDispatched) {
                        dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_START)
                        isSessionActive = true
                    }
                    // Returns when the app is already in grace or inactive, so a second pause does
                    // not restart the grace window.
                    if (!isInForeground) {
                        return@launch
                    }
                    debugViewImpl.cancelTimer()
                    sessionManager.setAppInForeground(false)
                    sessionManager.touchSession(true)
                    appticsEngagementManager.processInMemEngagementsOnPause()
                    heatmapManager.processInMemHeatmaps()
                    AppticsModule.scheduleWork()
                    // finalizeSession's log reads this timestamp to report whether grace expired.
                    AppticsModule.lastPauseTimestamp = System.currentTimeMillis()
                    val graceMs = Apptics.sessionResumeWindowMs
                    // A resume window of 0 or less ends the session at once.
                    if (graceMs > 0) {
                        isInGrace = true
                        DebugLogger.debug("LifeCycleDispatcher - Grace window started (${graceMs} ms).")
                        dispatchAppLifeCycleEvent(AppLifeCycleEvents.ON_BG_PAUSE)
                        scheduleFinalization(graceMs)
                    } else {
                        finalizeSession()
                    }
                }
                // The activity-level ON_STOP is sent right away on pause, not after the 500 ms
                // delay.
                dispatchActivityLifeCycleEvent(ActivityLifeCycleEvents.ON_STOP, activity)
                currentActivity = null
            }

            override fun onActivityStarted(activity: Activity) {
                onActivityEntering(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                onActivityGoneWithoutResume(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                onActivityGoneWithoutResume(activity)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }


    private fun registerFragmentCallBack(activity: Activity) {
        // The cast throws for activities that are not AppCompatActivity. The exception is caught
        // and logged, so onActivityEntering still runs for them. The true argument also covers
        // nested child fragments, mapping fragment resume to ON_START and pause to ON_STOP.
        try {
            (activity as AppCompatActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                        super.onFragmentResumed(fm, fragment)
                        dispatchFragmentLifeCycleEvent(FragmentLifeCycleEvents.ON_START, fragment)
                    }

                    override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
                        super.onFragmentPaused(fm, fragment)
                        dispatchFragmentLifeCycleEvent(FragmentLifeCycleEvents.ON_STOP, fragment)
                    }

                }
                ,
                true
            )
        } catch (e: Exception) {
            DebugLogger.error("AppticsLifeCycleDispatcher", e)
        }
    }

    /**
     * Each registered app listener receives the event in the order it was added.
     */
    internal fun dispatchAppLifeCycleEvent(event: AppLifeCycleEvents) {
        AppticsModule.appLifecycleListeners.forEach {
            it.onLifeCycleEvent(
                event
            )
        }
    }

    internal fun dispatchActivityLifeCycleEvent(
        event: ActivityLifeCycleEvents,
        activity: Activity
    ) {
        AppticsModule.activityLifecycleListeners.forEach {
            it.onLifeCycleEvent(event, activity)
        }
    }

    internal fun dispatchFragmentLifeCycleEvent(
        event: FragmentLifeCycleEvents,
        fragment: Fragment
    ) {
        AppticsModule.fragmentLifeCycleListener.forEach {
            it.onLifeCycleEvent(event, fragment)
        }
    }

    companion object {
        /**
         * Time a launch session may wait for any activity to resume before the watchdog ends it.
         */
        private const val LAUNCH_SESSION_TIMEOUT_IN_MILLIS = 5000L
    }

}
