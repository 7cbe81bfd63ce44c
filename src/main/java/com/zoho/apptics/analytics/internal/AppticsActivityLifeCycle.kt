/*
 * Forwards each activity's start and stop to screen tracking and heatmap tracking, ignoring other
 * lifecycle events. The two paths are checked independently on every event, screen tracking by the
 * injected lambda and heatmaps by AppticsHeatmap.isEnabled(), so either can run without the other.
 */
package com.zoho.apptics.analytics.internal

import android.app.Activity
import com.zoho.apptics.analytics.AppticsHeatmap
import com.zoho.apptics.analytics.internal.heatmap.HeatmapTracker
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener

internal class AppticsActivityLifeCycle(
    private val screenTracker: ScreenTracker,
    private val heatmapTracker: HeatmapTracker? = null,
    private val isScreenTrackingEnabled: () -> Boolean = { true }
) : ActivityLifeCycleListener {

    override fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        if (isScreenTrackingEnabled()) {
            when (event) {
                ActivityLifeCycleEvents.ON_START -> {
                    // canonicalName is null for anonymous and local classes, so those activities
                    // are skipped; start and stop pass the same class name, pairing in and out by
                    // name.
                    activity.javaClass.canonicalName?.let { screenTracker.processInScreenAsString(it) }
                }
                ActivityLifeCycleEvents.ON_STOP -> {
                    activity.javaClass.canonicalName?.let { screenTracker.processOutScreen(it) }
                }
                else -> {}
            }
        }

        if (AppticsHeatmap.isEnabled()) {
            when (event) {
                ActivityLifeCycleEvents.ON_START -> {
                    // heatmapTracker defaults to null, and then enabling heatmaps has no effect
                    // here.
                    heatmapTracker?.onActivityStarted(activity)
                }
                ActivityLifeCycleEvents.ON_STOP -> {
                    heatmapTracker?.onActivityStopped(activity)
                }
                else -> {}
            }
        }
    }
}
