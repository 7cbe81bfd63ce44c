package com.zoho.apptics.core.engage

import com.zoho.apptics.core.LiveSyncScheduler
import com.zoho.apptics.core.di.AppticsCoreGraph

/**
 * Returns the LiveSyncScheduler if the Apptics SDK has been initialized, otherwise null.
 */
internal object LiveSyncSchedulerProvider : () -> LiveSyncScheduler? {
    override fun invoke(): LiveSyncScheduler? {
        // Checked first, so calls made before SDK initialization return null instead of reading
        // the graph.
        return if (AppticsCoreGraph.isInitialized()) {
            AppticsCoreGraph.liveSyncScheduler
        } else {
            null
        }
    }
}
