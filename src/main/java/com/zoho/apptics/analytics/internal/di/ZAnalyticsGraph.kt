/*
 * Builds each internal tracker and lifecycle callback on first access and wires them together.
 * Because the properties reference each other, touching heatmapTracker or activityLifeCycle also
 * creates screenTracker. Kotlin's default lazy creates each value once.
 */
package com.zoho.apptics.analytics.internal.di

import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.internal.AppticsActivityLifeCycle
import com.zoho.apptics.analytics.internal.AppticsAppLifeCycle
import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle
import com.zoho.apptics.analytics.internal.api.ApiTracker
import com.zoho.apptics.analytics.internal.event.EventTracker
import com.zoho.apptics.analytics.internal.heatmap.HeatmapTracker
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.analytics.internal.session.SessionTracker

/**
 * Simple dependency container for internal SDK components.
 */
internal object ZAnalyticsGraph {

    // Lazy initialization ensures thread safety

    val sessionTracker: SessionTracker by lazy { sessionTrackerFactory() }
    val screenTracker: ScreenTracker by lazy { screenTrackerFactory() }

    val eventTracker: EventTracker by lazy { eventTrackerFactory() }

    val apiTracker: ApiTracker by lazy { ApiTracker() }

    val heatmapTracker: HeatmapTracker by lazy {
        // Each heatmap point is turned into a JSON string before AppticsAnalytics stores it.
        HeatmapTracker(screenTracker, onDataPoint = {point->
            AppticsAnalytics.storeHeatmapPoint(point.asJSON().toString())
        })
    }

    val appLifeCycle: AppticsAppLifeCycle by lazy {
        // The trailing lambda reads automaticSessionsTrackingStatus each time it is called, so it
        // returns the current value rather than the value at construction.
        AppticsAppLifeCycle(sessionTracker, screenTracker){
            AppticsAnalytics.automaticSessionsTrackingStatus
        }
    }

    val activityLifeCycle: AppticsActivityLifeCycle by lazy {
        // Gets the same screenTracker and heatmapTracker instances as the other consumers, since
        // each lazy value is built once.
        AppticsActivityLifeCycle(screenTracker, heatmapTracker){
            AppticsAnalytics.automaticActivityTrackingStatus
        }
    }

    val fragmentLifeCycle: AppticsFragmentLifeCycle by lazy { fragmentLifeCycleFactory() }
}
