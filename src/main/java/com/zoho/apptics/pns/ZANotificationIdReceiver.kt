package com.zoho.apptics.pns

/** Registers the app's push token with the server and sends push statistics. */
internal interface ZANotificationIdReceiver {
    suspend fun registerWithServer()
    suspend fun syncStats()
}
