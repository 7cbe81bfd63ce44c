/*
 * Writes changes to an existing heatmap stats record through the heatmap DAO.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.updateHeatmapStats(heatmapRecords: HeatmapStats) {
    heatmapDao.update(heatmapRecords)
}
