package com.zoho.apptics.core.exceptions

import com.zoho.apptics.core.LiveSyncScheduler
import com.zoho.apptics.core.di.AppticsCoreGraph

/**
 * Provides a LiveSyncScheduler to [ExceptionManagerImpl] instances.
 *
 * - Returns the DI-managed scheduler from [AppticsCoreGraph] when the core is initialized.
 * - Returns null otherwise.
 */
internal object LiveSyncSchedulerProvider : () -> LiveSyncScheduler? {
    /**
     * The graph's scheduler is read only after core initialization; callers must treat null as no
     * live sync.
     */
    override fun invoke(): LiveSyncScheduler? =
        if (AppticsCoreGraph.isInitialized()) AppticsCoreGraph.liveSyncScheduler else null
}
