/*
 * Stores the participants of a live event under the given session id, and logs the payload first.
 * If the response or its body is null, nothing is logged or inserted.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import android.util.Log
import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toLiveEventParticipantsEntity
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CallsRepository.fetchLiveEventParticipants(
    remoteResponse: APIResult<out ParticipantsResponse?, out APIErrorResponse?>,
    sessionId: String
) {
    val response = remoteResponse.data
    if (response != null) {
        val data = response.data
        if (data != null) {
            // Both debug lines use the okhttp tag, and the first one prints the whole participant
            // payload.
            Log.d("okhttp", "fetchLiveEventParticipants: $data")
            Log.d("okhttp", "fetchLiveEventParticipants: $sessionId")
            // The mapper attaches sessionId to the participant entities before they go into the
            // same participants insert that fetchParticipants uses.
            localDataSource.insertParticipantsData(data.toLiveEventParticipantsEntity(sessionId))
        }
    }
}
