/*
 * Feedback payload for an AI summary; service and feature have defaults.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.model

data class AISummaryFeedback(
    val id: String,
    val service: Int = 1,
    val feedback: Int,
    val feature: String = "AV_SUMMARY_ACTION_ITEMS"
)
