package com.zoho.apptics.core.device

import com.zoho.apptics.core.network.AppticsResponse

/** Keeps this install's device rows and registers them with the server. */
internal interface AppticsDeviceManager {
    var currentDeviceRowId: Int
    fun init()
    suspend fun awaitInit()
    suspend fun getCurrentDeviceInfo(targetDc: String? = null): AppticsDeviceInfo?
    suspend fun getDeviceInfoWithId(id: Int): AppticsDeviceInfo?
    suspend fun getDeviceInfoWithDc(dc: String): AppticsDeviceInfo?
    suspend fun syncDeviceWithRetry(deviceRowId: Int = 0): AppticsResponse
    suspend fun cleanupOrphanedDevices()
    suspend fun updateDeviceForDC()
}
