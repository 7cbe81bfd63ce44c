/*
 * Converts participant records from the server into local participant entities, either for a call
 * keyed by an NRS id or for a live event keyed by a session id. Each list version maps every
 * element through its single-record version, so order and length are kept, and a null name becomes
 * "Undefined User".
 */
package com.zoho.cliq.chatclient.calls.data.repository.mapper

import com.zoho.cliq.chatclient.calls.data.local.entities.ParticipantsEntity
import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsRemoteData

fun List<ParticipantsRemoteData>.toParticipantsEntity(nrsId: String): List<ParticipantsEntity> {
    return this.map { it.toParticipantsEntity(nrsId) }
}


/**
 * Call participants get an empty sessionId; only the live-event mapper below fills that field.
 */
fun ParticipantsRemoteData.toParticipantsEntity(nrsId: String): ParticipantsEntity {
    return ParticipantsEntity(
        emailId = emailId,
        name = this.name ?: "Undefined User",
        startTime = startTime,
        endTime = endTime,
        role = role,
        nrsId = nrsId,
        id = this.id,
        sessionId = ""
    )
}

fun List<ParticipantsRemoteData>.toLiveEventParticipantsEntity(sessionId: String): List<ParticipantsEntity> {
    return this.map { it.toLiveEventParticipantsEntity(sessionId) }
}

/**
 * The same session id goes into both nrsId and sessionId.
 */
fun ParticipantsRemoteData.toLiveEventParticipantsEntity(sessionId: String): ParticipantsEntity {
    return ParticipantsEntity(
        emailId = emailId,
        name = this.name ?: "Undefined User",
        startTime = startTime,
        endTime = endTime,
        role = role,
        nrsId = sessionId,
        id = this.id,
        sessionId = sessionId
    )
}
