/*
 * Re-reads the stored heatmap stats row matching the given record's rowId; null input returns null
 * without querying.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.fetchHeatmapStatsByElement(statsData: HeatmapStats?): HeatmapStats? {
    return statsData?.let {
        return heatmapDao.fetchHeatmapStats(statsData.rowId)
    }
}
