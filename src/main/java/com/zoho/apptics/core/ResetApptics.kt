package com.zoho.apptics.core

/**
 * Every operation suspends, so callers must invoke these from a coroutine.
 */
internal interface ResetApptics {
    suspend fun reset()
    suspend fun resetAll()
    suspend fun resetIfDCSwitched()
    suspend fun resetForDCSwitch()
    suspend fun clearAllPref()
    suspend fun purgeStaleDataForDC(dc: String)
    /**
     * Resets SDK state if the app configuration identity has changed.
     */
    suspend fun resetIfConfigIdentityChanged()
}
