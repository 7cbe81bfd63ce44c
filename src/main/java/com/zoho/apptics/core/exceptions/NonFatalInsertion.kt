/*
 * Stores one non-fatal stats row through the given database's DAO, then prompts a live sync.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB

internal class NonFatalInsertion(
    private val nonFatal: NonFatalStats,
    private val impl: ExceptionManagerImpl
) : suspend (AppticsDB) -> Unit {

    override suspend fun invoke(db: AppticsDB) {
        db.nonFatalDao.insert(nonFatal)
        DebugLogger.debug("AppticsCrashTracker - The non fatal stats have been inserted into the database.")
        // The sync request is skipped when liveSyncScheduler() returns null; the insert has
        // already happened by then.
        impl.liveSyncScheduler()?.requestSync("a non-fatal")
    }
}
