/*
 * Contract for storing heatmap data points, processing, flushing and syncing heatmaps.
 */
package com.zoho.apptics.core.heatmap

internal interface HeatmapManager {
    suspend fun processInMemHeatmaps()
    suspend fun flush()
    suspend fun syncHeatmapData()
    fun storeDataPoint(json: String): Unit
}
