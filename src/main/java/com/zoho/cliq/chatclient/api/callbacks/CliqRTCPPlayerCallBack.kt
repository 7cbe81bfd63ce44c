/*
 * Starts a recording player as a suspend call, so it needs a coroutine; the observer receives the
 * last played timestamp as a Long.
 */
package com.zoho.cliq.chatclient.api.callbacks

import android.content.Context
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings

interface CliqRTCPPlayerCallBack {
    suspend fun startRecordingPlayer(
        context: Context?,
        recording: Recordings?,
        url: String?,
        map: Map<String, String?>?,
        lastPlayedTimestampObserver: (Long) -> Unit
    )
}
