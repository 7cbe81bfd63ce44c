/*
 * Holds one call participant's role, id and start and end times; only names, emailId, sessionId
 * and nrsId may be null.
 */
package com.zoho.cliq.chatclient.calls.domain.entities

data class CallsParticipantData(
    val sessionId: String?,
    val nrsId: String?,
    val emailId: String?,
    val name: String?,
    val endTime: Long,
    val startTime: Long,
    val role: String,
    val id: String,
    val fullName: String?
)
