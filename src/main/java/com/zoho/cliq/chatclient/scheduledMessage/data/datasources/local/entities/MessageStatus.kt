/*
 * Pairs each message state with an integer code that rises from SENDING to FAILED.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities

enum class MessageStatus(val value: Int) {
    SENDING(5),
    SENT(20),
    DELIVERED(23),
    FAILED(25)
}
