/*
 * Keeps track of open screens and turns each one into a Screen engagement when it ends. Open
 * screens live in two maps: one keyed by the entry time that processInScreen returns, and one
 * keyed by name for processInScreenAsString. A screen must be ended through the matching
 * processOutScreen overload. Entering a screen records session and device state; leaving it sets
 * the end time and battery level and hands the record to AppticsAnalytics only if a valid session
 * is known.
 */
package com.zoho.apptics.analytics.internal.screen

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import java.util.concurrent.ConcurrentHashMap

internal class ScreenTracker {
    /**
     * A second entry made at the same timestamp replaces the first, and the first is never
     * emitted.
     */
    private val foregroundScreens = ConcurrentHashMap<Long, Screen>()

    /**
     * When automatic out-screen tracking is off, re-entering a name that is still open replaces
     * its record, and the earlier visit is dropped.
     */
    private val stringBasedForegroundScreens = ConcurrentHashMap<String, Screen>()

    var currentScreen: String = ""
        private set

    /**
     * If no valid session exists yet, sessionStartTime stays 0 and isBackground stays false;
     * recordOut retries the lookup at exit.
     */
    private fun inScreen(screenName: String, startTime: Long): Screen {
        return Screen(screenName).also {
            it.startTime = startTime
            val ref = AppticsModule.resolveSessionReference()
            if(ref.isValid) {
                it.sessionStartTime = ref.sessionStartTime
                it.isBackground = ref.isBackground
            }
            // Analytics context is read before querying device state.
            AppticsAnalytics.getContext()
            it.serviceProvider = AppticsModule.serviceProvider
            it.orientation = AppticsModule.orientation.value
            it.batteryIn = AppticsModule.batteryLevel
            it.edge = AppticsModule.edgeStatus
            it.networkStatus = AppticsModule.networkStatus
        }
    }

    private fun recordOut(screen: Screen, outTime: Long): Boolean {
        // A value of 0 means no session was resolved at entry, so the lookup is tried again. If
        // there is still no session, the visit is discarded instead of sent.
        if (screen.sessionStartTime == 0L) {
            val ref = AppticsModule.resolveSessionReference()
            if(!ref.isValid) {
                DebugLogger.debug("No session has been recorded yet, screen ${screen.screenName} will not be tracked.")
                return false
            } else {
                screen.sessionStartTime = ref.sessionStartTime
                screen.isBackground = ref.isBackground
            }
        }
        screen.endTime = outTime
        // Analytics context is read before querying device state.
        AppticsAnalytics.getContext()
        screen.batteryOut = AppticsModule.batteryLevel
        return true
    }

    fun endForegroundScreens() {
        try {
            // Iteration over a ConcurrentHashMap is weakly consistent, so processOutScreen can
            // remove keys during the loop without throwing.
            foregroundScreens.keys().iterator().forEach { processOutScreen(it) }
        } catch (e: Exception) {
            DebugLogger.error("Exception on ending screens automatically", e)
        }

        // A separate try block means a failure while ending timestamp-keyed screens still lets the
        // name-keyed screens be ended.
        try {
            stringBasedForegroundScreens.keys().iterator().forEach { processOutScreen(it)  }
        } catch (e: Exception) {
            DebugLogger.error("Exception on ending screens automatically", e)
        }
    }

    fun processInScreen(screenName: String): Long {
        if(AppticsAnalytics.automaticOutScreenTracking){
            DebugLogger.debug("Automatically ending foreground screens")
            endForegroundScreens()
        }
        val currentTime = getCurrentTime()
        foregroundScreens[currentTime] = inScreen(screenName, currentTime)
        // currentScreen changes only on entry; ending a screen leaves it unchanged.
        currentScreen = screenName
        // The caller must keep this timestamp to end the screen later through
        // processOutScreen(Long).
        return currentTime
    }

    fun processInScreenAsString(screenName: String) {
        if(AppticsAnalytics.automaticOutScreenTracking){
            DebugLogger.debug("Automatically ending foreground screens")
            endForegroundScreens()
        }
        val currentTime = getCurrentTime()
        stringBasedForegroundScreens[screenName] = inScreen(screenName, currentTime)
        currentScreen = screenName
    }


    fun processOutScreen(screenName: String) {
        try {
            stringBasedForegroundScreens[screenName]?.let { screen ->
                if (recordOut(screen, getCurrentTime())) AppticsAnalytics.addEngagementData(screen)
            }
            // The entry is removed even when recordOut returns false, so a screen without a
            // session is dropped, not retried.
            stringBasedForegroundScreens.remove(screenName)
        } catch (e: Exception) {
            DebugLogger.error("Exception on processing out screen", e)
        }
    }

    fun processOutScreen(screenStartTimeStamp: Long) {
        try {
            foregroundScreens[screenStartTimeStamp]?.let { screen ->
                if (recordOut(screen, getCurrentTime())) AppticsAnalytics.addEngagementData(screen)
            }
            // As with the name-keyed map, the entry is removed whether or not it was emitted.
            foregroundScreens.remove(screenStartTimeStamp)
        } catch (e: Exception) {
            DebugLogger.error("Exception on processing out screen", e)
        }
    }


}
