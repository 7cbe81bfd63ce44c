/*
 * Wraps one Transcript and a type string; unlike RecordingsResponse, it carries no url.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class TranscriptResponse(
    val data: Transcript,
    val type: String
)
