/*
 * Applies a crash upload response to the stored crash rows. Success deletes them, and any failure
 * other than NETWORK_PAUSED bumps their sync-failure counter and, on UNKNOWN_HOST, also passes
 * them to resetAttemptsCrashes.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

internal suspend fun updateCrashWithResponse(db: AppticsDB, response: AppticsResponse, processedRows: ArrayList<Int>, exceptionManagerImpl: ExceptionManagerImpl) {
    if(response.isSuccess){
        db.crashDao.deleteCrashes(processedRows).also {
            DebugLogger.debug("AppticsCrashTracker - Sent crashes have been cleared.")
        }
    } else if (response.statusCode != AppticsResponse.StatusCodes.NETWORK_PAUSED){
        db.crashDao.updateSyncFailedCounter(processedRows)
        if (response.statusCode == AppticsResponse.StatusCodes.UNKNOWN_HOST) {
            exceptionManagerImpl.resetAttemptsCrashes(processedRows)
        }
        DebugLogger.debug("AppticsCrashTracker - Sync failed counter called. Crash process rows: $processedRows")
    }
}
