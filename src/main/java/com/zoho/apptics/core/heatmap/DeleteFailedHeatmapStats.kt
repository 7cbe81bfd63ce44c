/*
 * Runs two heatmap DAO deletions in order: by the manager's failure threshold, then by attempts.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.deleteFailedHeatmapStats(heatmapManagerImpl: HeatmapManagerImpl) {
    heatmapDao.deleteWithSyncFailedThreshold(heatmapManagerImpl.maxFailureThreshold)
    heatmapDao.deleteAttemptsExceed()
}
