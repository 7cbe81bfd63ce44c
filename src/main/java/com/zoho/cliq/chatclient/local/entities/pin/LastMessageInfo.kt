package com.zoho.cliq.chatclient.local.entities.pin

/**
 * Holds a last message's details, all as nullable strings, and is persisted as JSON by
 * LastMessageInfoConverter.
 */
data class LastMessageInfo(
        val messageType: String?,
        val senderId:String?,
        val senderName:String?,
        val message: String?,
        val time:String?,
)
