package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

/**
 * This method fetches the heatmap stats in database based on row id
 *
 * @param rowId row id in database
 * @return HeatmapStats?
 */
internal suspend fun AppticsDB.fetchHeatmapStats(rowId: Int): HeatmapStats? {
    // Nullable result: callers must handle a rowId that has no stored stats.
    return heatmapDao.fetchHeatmapStatsByRowId(rowId)
}
