package com.zoho.apptics.core.lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment

/** A module's hook into the app's start and stop. */
interface AppLifeCycleListener {
    fun onLifeCycleEvent(event: AppLifeCycleEvents)
}

/** A module's hook into each activity's start and stop. */
interface ActivityLifeCycleListener {
    fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity)
}

/** A module's hook into each fragment's start and stop. */
interface FragmentLifeCycleListener {
    fun onLifeCycleEvent(event: FragmentLifeCycleEvents, fragment: Fragment)
}
