/*
 * Per-user probable-presence record; every field except userId is nullable, and it carries no
 * Moshi annotations.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

data class ProbablePresence(
    val userId: String,
    val showProbablePresence: Boolean?,
    val checkIn: Long?,
    val checkOut: Long?,
    val checkInText: String?,
    val checkOutText: String?,
    val timezoneId: String?,
    val timezoneOffset: Int?
)
