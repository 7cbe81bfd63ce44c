package com.zoho.cliq.chatclient.local.entities.pin

/**
 * A row of the pinned chats list: a folder's header, or a pinned chat under it.
 */
sealed class PinItem {

    data class Header(
        val folderName: String,
        val folderID: String,
        val folderIndex: Float?
    ) : PinItem()

    data class Pin(
        val chatID: String?,
        val chatTitle: String?,
        val pinIndex: Float?,
        val pinCategoryID: String,
        val imageID: String?,
        val imageURL: String?,
        val chatType: String?,
        val channelType: Int?,
        val addInfo: String?
    ) : PinItem()
}
