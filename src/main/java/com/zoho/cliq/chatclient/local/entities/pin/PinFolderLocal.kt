package com.zoho.cliq.chatclient.local.entities.pin

/**
 * A pin folder as the pin tables give it (PinDao builds it in this field order).
 */
data class PinFolderLocal(
    val folderID: String,
    val folderTitle: String,
    val chatCount: Int,
    val symbol: String?
)
