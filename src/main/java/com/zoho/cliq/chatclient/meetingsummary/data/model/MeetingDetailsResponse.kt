/*
 * Deserialized wrapper pairing a MeetingDetails payload with its type and URL.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class MeetingDetailsResponse(
    val data: MeetingDetails,
    val type: String,
    val url: String
)
