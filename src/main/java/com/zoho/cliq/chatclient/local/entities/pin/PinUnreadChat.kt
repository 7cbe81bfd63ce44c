package com.zoho.cliq.chatclient.local.entities.pin

/**
 * Unread state of a pinned chat: its unread message count and whether it is muted now.
 */
data class PinUnreadChat(
    val chatID: String,
    val unReadCount: Int,
    val isMuted: Boolean,
)
