/*
 * Pairs a message id with a last sync time value.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class PinAtLast(
    val last_sync_time : Long,
    val message_id: String
)
