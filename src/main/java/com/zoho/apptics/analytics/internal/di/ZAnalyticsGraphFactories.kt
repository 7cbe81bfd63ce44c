/*
 * Each builder makes one tracker for ZAnalyticsGraph; the event tracker and fragment lifecycle
 * both use the graph's own screenTracker, so they see the same screens.
 */
package com.zoho.apptics.analytics.internal.di

import com.zoho.apptics.analytics.AppticsAnalytics
import com.zoho.apptics.analytics.internal.AppticsFragmentLifeCycle
import com.zoho.apptics.analytics.internal.event.EventTracker
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.analytics.internal.session.SessionTracker

// The builders of ZAnalyticsGraph's trackers.

internal fun ZAnalyticsGraph.sessionTrackerFactory() = SessionTracker(AppticsAnalytics.preference)

internal fun ZAnalyticsGraph.screenTrackerFactory() = ScreenTracker()

/**
 * The graph's screenTracker must be ready before this runs.
 */
internal fun ZAnalyticsGraph.eventTrackerFactory() = EventTracker(screenTracker)

internal fun ZAnalyticsGraph.fragmentLifeCycleFactory() = AppticsFragmentLifeCycle(screenTracker)
