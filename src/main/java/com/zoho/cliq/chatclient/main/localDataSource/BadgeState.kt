/*
 * Immutable unread-badge snapshot; each field defaults to zero or false.
 */
package com.zoho.cliq.chatclient.main.localDataSource

data class BadgeState(
    val unreadCount: Int = 0,
    val unreadOneToOneCount: Int = 0,
    val isMutedAvailable: Boolean = false
)
