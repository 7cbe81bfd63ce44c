/*
 * Applies the server's answer to one queued engagement row. Success deletes the row, and a paused
 * network leaves it untouched for the next sync. Any other failure raises its attempt count.
 */
package com.zoho.apptics.core.engage

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

internal class EngagementResponseUpdater(
    private val appticsResponse: AppticsResponse,
    private val engagementRowId: Int,
    private val impl: AppticsEngagementManagerImpl
) {

    suspend operator fun invoke(db: AppticsDB) {
        if (appticsResponse.isSuccess) {
            db.engagementDao.deleteEngagement(engagementRowId)
        } else if (appticsResponse.statusCode == AppticsResponse.StatusCodes.NETWORK_PAUSED) {
            //Engagement can be continued on next sync, So no need to increment retry count
        } else {
            // The counter is raised before the host and throttling check, so for those two codes
            // impl.resetAttempt runs after the increment has already been written.
            db.engagementDao.updateSyncFailedCounter(engagementRowId)
            if (appticsResponse.statusCode == AppticsResponse.StatusCodes.UNKNOWN_HOST || appticsResponse.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                //For these failures, we reset the attempt count.
                DebugLogger.debug(
                    "Engagement sync failed for rowId " + engagementRowId + " with status code " + appticsResponse.statusCode
                )
                impl.resetAttempt(engagementRowId)
            }
        }
    }
}
