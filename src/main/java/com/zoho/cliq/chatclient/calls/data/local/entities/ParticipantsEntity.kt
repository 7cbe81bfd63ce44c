/*
 * Holds one call participant's name, role, ids and start and end times; email and session id may
 * be null.
 */
package com.zoho.cliq.chatclient.calls.data.local.entities

data class ParticipantsEntity(
    val emailId: String?,
    val name: String,
    val startTime: Long,
    val endTime: Long,
    val role: String,
    val nrsId: String,
    val id : String,
    val sessionId: String?
)
