/*
 * Records fragment start and stop with the screen tracker, keeping the value returned by
 * processInScreen per fragment class so the matching stop hands it back to processOutScreen.
 */
package com.zoho.apptics.analytics.internal

import androidx.fragment.app.Fragment
import com.zoho.apptics.analytics.internal.screen.ScreenTracker
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleEvents
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener

internal class AppticsFragmentLifeCycle(private val screenTracker: ScreenTracker) : FragmentLifeCycleListener {

    /**
     * Keyed by canonical class name, so two instances of one fragment class share an entry, the
     * later start overwriting the earlier.
     */
    private val fragmentStartTimeStampMap = HashMap<String, Long>()

    override fun onLifeCycleEvent(event: FragmentLifeCycleEvents, fragment: Fragment) {
        when (event) {
            FragmentLifeCycleEvents.ON_START -> {
                fragment.javaClass.canonicalName?.let { name ->
                    fragmentStartTimeStampMap[name] = screenTracker.processInScreen(name)
                }
            }
            FragmentLifeCycleEvents.ON_STOP -> {
                fragment.javaClass.canonicalName?.let { name ->
                    fragmentStartTimeStampMap[name]?.let {
                        // A stop with no recorded start does nothing; entries are never removed.
                        screenTracker.processOutScreen(it)
                    }
                }
            }
            else -> {}
        }
    }
}
