/*
 * One meeting participant's identity, role and start and end times.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class ParticipantData(
    val end_time: Long,
    val id: String,
    val name: String?,
    val role: String,
    val start_time: Long
)
