/*
 * Creates an Event from the current session, screen and network state and passes it to
 * AppticsAnalytics for storage. An event is dropped when no valid session exists.
 */
package com.zoho.apptics.analytics.internal.event

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import org.json.JSONObject

internal class EventTracker(private val screenTracker: ScreenTracker) {

    fun registerEvent(eventName : String, groupName : String, customProps: JSONObject? = null){
        val sessionInstance = AppticsModule.resolveSessionReference()
        // Without a valid session there is no session start time to attach, so the event is logged
        // and discarded instead of queued.
        if(!sessionInstance.isValid){
            DebugLogger.debug("No session has been recorded yet, event $eventName will not be tracked.")
            return
        }
        val event = Event(eventName,groupName)
        event.customProperties = customProps
        // Only the start is stamped here, so endTime keeps its default of 0 and networkBandwidth
        // stays 0.
        event.startTime = getCurrentTime()
        event.sessionStartTime = sessionInstance.sessionStartTime
        event.isBackground = sessionInstance.isBackground
        event.screen = screenTracker.currentScreen
        event.networkStatus = AppticsModule.networkStatus
        event.edge = AppticsModule.edgeStatus

        AppticsAnalytics.addEngagementData(event)
        DebugLogger.debug("$event has been successfully registered.")
    }
}
