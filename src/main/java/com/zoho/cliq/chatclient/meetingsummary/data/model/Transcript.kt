/*
 * Holds transcript text and its integer version, both read-only.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class Transcript(
    val text: String,
    val version: Int
)
