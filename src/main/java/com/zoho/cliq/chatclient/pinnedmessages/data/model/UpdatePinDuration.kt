/*
 * Holds a message id, its new pin expiry and a notify flag defaulting to false.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class UpdatePinDuration(
    val message_id: String,
    val expiry_time: Long,
    val notify: Boolean = false,
)
