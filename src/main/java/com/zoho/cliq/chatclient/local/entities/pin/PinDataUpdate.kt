package com.zoho.cliq.chatclient.local.entities.pin

/**
 * Model used to update certain fields of a chat entity
 * without modifying other columns.
 *
 */
data class PinDataUpdate(
    val chatID: String,
    val participantCount: Int?,
    val recipientsSummary: String?,
    val threadState: String?,
    val title: String?,
    val type: String?,
)
