/*
 * Shares "do not disturb" notices through a shared flow. onDNDEnabled emits the localized
 * "enabled" text on an IO coroutine. On connect, it skips the emit if a notice was already stored
 * for today.
 */
package com.zoho.cliq.chatclient.chats

import android.content.SharedPreferences
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.utils.CalendarUtility
import com.zoho.cliq.chatclient.utils.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object MainDataHelper {
    /**
     * With no replay, anything emitted while nobody collects is dropped.
     */
    internal val dndStatusData = MutableSharedFlow<Event<String>>()

    fun observeDNDStatusChange(): Flow<Event<String>> {
        return dndStatusData
    }

    fun onDNDEnabled(prefs: SharedPreferences, onConnected: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            var shouldPost = true
            // Only the connect path is deduplicated. Otherwise it always posts. A stored -1 means
            // never notified.
            if (onConnected) {
                val lastDNDNotifiedTime = prefs.getLong("lastDNDNotifiedTime", -1L)
                // Already notified today
                if (lastDNDNotifiedTime != -1L && CalendarUtility.isSameDayAsToday(lastDNDNotifiedTime)) {
                    shouldPost = false
                }
            }
            if (shouldPost) {
                dndStatusData.emit(Event(CliqSdk.getAppContext().getString(R.string.dnd_enabled)))
            }
        }
    }
}
