package com.zoho.apptics.core.exceptions

import org.json.JSONObject

/** Stores crashes and non-fatal exceptions and sends them. */
internal interface ExceptionManager {
    fun setLastCrashTracked(value: Boolean)
    fun isLastCrashTracked(): Boolean
    fun setLastCrashInfo(value: String?)
    fun getLastCrashInfo(): String?
    suspend fun isExceptionDataAvailable(): Boolean
    suspend fun recordCrash(statJson: JSONObject, forceAnonymous: Boolean = false, attemptDelivery: Boolean = false, isTimedDelivery: Boolean = false)
    suspend fun syncNonFatal()
    suspend fun syncCrash()
    fun addNonFatal(statJson: JSONObject)
}

/** Stores ANRs and sends them. */
internal interface ANRManager {
    fun recordANR(anrStatsJSONObject: JSONObject, timestamp: Long)
    suspend fun syncANR()
}

/** Told of an uncaught exception before the process dies. */
interface AppticsCrashCallback {
    suspend fun onAppCrash(thread: Thread, throwable: Throwable)
}
