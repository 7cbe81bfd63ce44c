/*
 * Stores the given time as the previous sync time of one heatmap row.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.AppticsDB

internal suspend fun AppticsDB.updatePreviousSyncTime(rowId: Int, currentTime: Long) {
    heatmapDao.updatePreviousSyncTime(rowId, currentTime)
}
