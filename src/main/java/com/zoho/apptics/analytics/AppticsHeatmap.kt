package com.zoho.apptics.analytics

import com.zoho.apptics.core.AppticsModule

/** Touch heatmaps are recorded while the server config enables them (module 18). */
object AppticsHeatmap {
    private const val SDK_CONFIG_HEATMAP_MODULE = 18

    fun isEnabled(): Boolean = AppticsModule.isModuleTrackingEnabled(SDK_CONFIG_HEATMAP_MODULE)
}
