package com.zoho.cliq.chatclient.local.entities.pin

/**
 * A pin folder with the number of its chats that have unread messages (PinDao builds it in this
 * field order).
 */
data class PinFolderUnreadLocal(
    val folderID: String,
    val folderTitle: String,
    val folderUnreadCount: Int,
    val chatCount: Int
)
