package com.zoho.apptics.core.sync

/** Sends everything waiting; true when nothing is left. */
internal interface SyncManager {
    suspend fun doSync(): Boolean
}
