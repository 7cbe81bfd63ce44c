package com.zoho.apptics.crash

import android.app.Activity
import com.zoho.apptics.core.exceptions.AppticsCrashCallback
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleEvents
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import com.zoho.apptics.core.AppticsModule

/** The crash module's parts. */
internal object AppticsCrashGraph {
    /** Stores each uncaught crash; with attemptInstantSync it is also sent before the process ends. */
    val crashTracker: AppticsCrashCallback by lazy {
        object : AppticsCrashCallback {
            override suspend fun onAppCrash(thread: Thread, throwable: Throwable) {
                val crash = StackTrace.buildException(throwable)
                AppticsCrashTracker.exceptionController.recordCrash(
                    crash, attemptDelivery = AppticsCrashTracker.attemptInstantSync, isTimedDelivery = true
                )
            }
        }
    }

    val activityLifeCycle: AppticsActivityLifeCycle by lazy { AppticsActivityLifeCycle() }
}

/** At the first activity start of the process, a background sync is scheduled for stored crashes. */
class AppticsActivityLifeCycle : ActivityLifeCycleListener {
    private var scheduled = false

    override fun onLifeCycleEvent(event: ActivityLifeCycleEvents, activity: Activity) {
        if (event == ActivityLifeCycleEvents.ON_START && !scheduled) {
            scheduled = true
            AppticsCrashTracker.scheduleDataSyncJob()
        }
    }
}
