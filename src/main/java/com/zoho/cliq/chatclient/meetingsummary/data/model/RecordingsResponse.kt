/*
 * Wraps a list of Recordings together with a type and url string.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class RecordingsResponse(
    val data: List<Recordings>,
    val type: String,
    val url: String
)
