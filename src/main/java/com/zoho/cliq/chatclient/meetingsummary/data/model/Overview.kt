/*
 * Meeting summary text with its version and optional follow-up actions.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class Overview(
    val summary: String?,
    val version: Int?,
    val follow_up_actions: FollowUpActions?
)
