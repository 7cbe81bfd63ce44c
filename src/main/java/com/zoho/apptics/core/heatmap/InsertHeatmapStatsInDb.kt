/*
 * Inserts one heatmap stats record through the database's heatmap DAO.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.insertHeatmapStatsInDb(stats: HeatmapStats) {
    heatmapDao.insert(stats)
}
