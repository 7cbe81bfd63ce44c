/*
 * Wraps an Overview payload together with a type string.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class OverviewResponse(
    val data: Overview,
    val type: String
)
