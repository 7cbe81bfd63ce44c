/*
 * Describes pinning one message with an expiry, marked primary and not notifying by default.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class PinMessage(
    val message_id: String,
    val expiry_time:Long,
    val primary:Boolean = true,
    val notify:Boolean = false
)
