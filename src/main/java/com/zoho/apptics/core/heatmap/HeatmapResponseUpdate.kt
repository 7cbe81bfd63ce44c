package com.zoho.apptics.core.heatmap

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.network.AppticsResponse

/**
 * This method updates the sync information in database based on success or failure
 * For success : entry in table is deleted
 * For failure error counter is incremented
 * @param response AppticsResponse
 * @param rowId row id in database
 * @param impl HeatmapManagerImpl
 */
internal suspend fun AppticsDB.updateWithResponse(response: AppticsResponse, rowId: Int, impl: HeatmapManagerImpl) {
    if (response.isSuccess) {
        DebugLogger.debug("Heatmap: Sync successful for rowId $rowId, deleting from DB.")
        heatmapDao.deleteHeatmapStats(rowId)
    } else {
        DebugLogger.debug("Heatmap: Sync failed for rowId $rowId with status code ${response.statusCode}.")
        // The counter is raised before any reset, so unknown-host and throttled failures are
        // counted too.
        heatmapDao.updateSyncFailedCounter(rowId)
        // Only these two status codes rewind the attempt to the previous sync timestamp; other
        // failures just add to the counter.
        if(response.statusCode == AppticsResponse.StatusCodes.UNKNOWN_HOST || response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR){
            DebugLogger.debug("Heatmap: Resetting attempt for rowId $rowId with previous sync timestamp ${impl.previousSyncTimestamp.get()}.")
            heatmapDao.resetAttempt(rowId, impl.previousSyncTimestamp.get())
        }
    }
}
