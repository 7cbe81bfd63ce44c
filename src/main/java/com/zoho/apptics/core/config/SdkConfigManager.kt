package com.zoho.apptics.core.config

/**
 * Centralised SDK-config surface. Distinguishes *"no config yet"* (`hasConfig == false`)
 * from *"module disabled"* (`isModuleEnabled(id) == false`).
 */
interface SdkConfigManager {

    /** True when a config snapshot is available. */
    val hasConfig: Boolean

    /** True when [moduleId] is enabled. */
    fun isModuleEnabled(moduleId: Int): Boolean

    /** Performs a tracking-status fetch when due (or [isForced]). */
    suspend fun fetchIfDue(isForced: Boolean = false)

    /** Applies a `getUpdatesStatus`-derived module status map. */
    fun applyGetUpdatesStatus(status: Map<Int, Boolean>)
}
