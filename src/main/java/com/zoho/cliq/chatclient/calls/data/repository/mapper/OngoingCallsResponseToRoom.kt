/*
 * Converts ongoing-call records from the server into local entities. Broadcasts are skipped, and
 * so are records without a usable key.
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.data.remote.entities.OngoingCallsRemoteData
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes

fun List<OngoingCallsRemoteData>?.toOngoingCallsEntity(): List<OngoingCallsEntity> {
    // A null list yields an empty list. mapNotNull drops records whose key turns out null.
    return this?.filter { it.type != CallTypes.Broadcast.type }?.mapNotNull { it.toOngoingCallsEntity() } ?: emptyList()
}

fun OngoingCallsRemoteData.toOngoingCallsEntity(): OngoingCallsEntity? {
    // The key is sessionId for audio calls, video calls, screen shares and live events, and nrsId
    // for any other type. The record's own id is kept separately as callId.
    val id = when{
        type == CallTypes.AudioCall.type || type == CallTypes.VideoCall.type ||
                type == CallTypes.ScreenShare.type || type == CallTypes.LiveEvent.type -> sessionId
        else -> nrsId
    } ?: return null
    return OngoingCallsEntity(
        id = id,
        nrsId = nrsId,
        callId = this.id,
        sessionId = sessionId,
        startTime = startTime,
        type = type,
        title = title,
        chatId = chatId,
        calleeId = calleeId,
        calleeName = calleeName,
        callerId = callerId,
        callerName = callerName,
    )
}
