/*
 * Fetches heatmap stats via the DAO's parameterless query, returning null when nothing comes back.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.loadLatestHeatmapStats(): HeatmapStats? {
    return heatmapDao.fetchHeatmapStats()
}
