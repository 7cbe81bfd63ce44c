/*
 * Keeps a weak reference to the most recent activity and a resumed flag, both updated from
 * lifecycle callbacks registered at construction. Callers read the activity through
 * getLatestActivity and call stop to unregister.
 */
package com.zoho.apptics.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

// Tracks the latest activity and whether it is resumed through the application's lifecycle callbacks
internal class EarlyActivityCapture(
    private val application: Application,
    initialActivity: Activity?
) : Application.ActivityLifecycleCallbacks {

    /**
     * A weak reference, so holding it does not keep a closed activity alive.
     */
    private var latest: WeakReference<Activity>? =
        initialActivity?.let { WeakReference(it) }

    /**
     * A supplied initial activity is assumed to be resumed already.
     */
    var isResumed: Boolean = initialActivity != null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getLatestActivity(): Activity? {
        val activity = latest?.get()
        // Finishing or destroyed activities are reported as null.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            return activity
        }
        return null
    }

    fun stop() {
        application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // A newly created activity becomes the latest one but is not resumed yet.
        latest = WeakReference(activity)
        isResumed = false
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        latest = WeakReference(activity)
        isResumed = true
    }

    override fun onActivityPaused(activity: Activity) {
        // Pauses of any activity other than the latest are ignored, so the flag follows only the
        // tracked one.
        if (latest?.get() == activity) {
            isResumed = false
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (latest?.get() == activity) {
            latest = null
        }
    }
}
