/*
 * Pairs an optional header and count with optional participant data; every field defaults to null.
 */
package com.zoho.cliq.chatclient.calls.domain.entities

data class ParticipantWithHeader(
    val header:String? = null,
    val data: CallsParticipantData? = null,
    val count:Int? = null
)
