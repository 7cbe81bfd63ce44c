package com.zoho.apptics.core.remotelogging

/** Collects the app's remote logs and sends them. */
internal interface RemoteLogsManager {
    fun setEnabled(value: Boolean)
    fun isEnabled(): Boolean
    suspend fun addLog(logJsonString: String)
    suspend fun syncLogs()
}
