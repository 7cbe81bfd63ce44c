/*
 * Holds one user's stored probable-presence settings; every field except userId may be null.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.local.entity

data class ProbablePresenceEntity (
    val userId : String,
    val showProbablePresence  :  Boolean?,
    val checkIn : Long?,
    val checkOut : Long?,
    val timezoneId : String?,
    val timezoneOffset : Int?
)
