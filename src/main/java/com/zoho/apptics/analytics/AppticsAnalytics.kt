package com.zoho.apptics.analytics

import com.zoho.apptics.analytics.internal.di.ZAnalyticsGraph
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.engage.AppticsEngagement
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener
import org.json.JSONObject

/**
 * The analytics module: sessions from the app's start and stop, screens from activities and
 * fragments (while automatic tracking is on), and the events the app adds.
 */
object AppticsAnalytics : AppticsModule() {

    @Volatile
    private var activityTracking = true

    /** Sessions follow the app's start and stop. */
    var automaticSessionsTrackingStatus: Boolean = true

    /** When on, a screen that opens closes every screen still open. */
    var automaticOutScreenTracking: Boolean = false

    /** Whether each activity is recorded as a screen. */
    val automaticActivityTrackingStatus: Boolean
        get() = activityTracking

    @JvmStatic
    fun setAutomaticActivityTrackingStatus(status: Boolean) {
        activityTracking = status
    }

    /** Records an event in the current session. */
    @JvmStatic
    @JvmOverloads
    fun addEvent(eventName: String, groupName: String, properties: JSONObject? = null) {
        ZAnalyticsGraph.eventTracker.registerEvent(eventName, groupName, properties)
    }

    override val moduleName: Modules = Modules.ANALYTICS

    override val moduleActivityLifeCycle: ActivityLifeCycleListener
        get() = ZAnalyticsGraph.activityLifeCycle

    override val moduleAppLifeCycle: AppLifeCycleListener
        get() = ZAnalyticsGraph.appLifeCycle

    override val moduleFragmentLifeCycle: FragmentLifeCycleListener
        get() = ZAnalyticsGraph.fragmentLifeCycle

    override fun onInit() {
        ZAnalyticsGraph.sessionTracker.recoverOrphanedSession()
    }

    internal fun addEngagementData(engagement: AppticsEngagement) {
        engagementManager.processEngagement(engagement)
    }

    internal fun storeHeatmapPoint(json: String) {
        storeHeatmapDataPoint(json)
    }
}
